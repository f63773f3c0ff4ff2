/*
 * Binds the square post detail screen's views to MessageSquareDetailActivity's fields and sends
 * clicks on six of them to its onViewClicked. The constructor finds each view by id under the
 * source view and fills the activity's fields: avatar, username, time, content, nineGrid, the like
 * and comment text views, the comment list, refresh layout, input box, and the bottomRl and
 * delete_ll layouts. The clickable views each get a debouncing listener and are also kept in
 * private fields. unbind clears the activity's fields first, then removes those listeners, and
 * releases the parent's bindings last.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageSquareDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
    private MessageSquareDetailActivity target;

    private View view2131296522;

    private View view2131296896;

    private View view2131296895;

    private View view2131296860;

    private View view2131296677;

    private View view2131296859;

    @UiThread
    public MessageSquareDetailActivity_ViewBinding(MessageSquareDetailActivity target) {
        // Defaults the lookup root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSquareDetailActivity_ViewBinding(final MessageSquareDetailActivity target,
                                                   View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        // head_photo is both a field and a click target, so a single lookup serves both purposes:
        // findRequiredView fetches it and castView checks that it is a CircleImageView.
        view = Utils.findRequiredView(source, R.id.head_photo, "field 'headPhoto' and method 'onViewClicked'");
        target.headPhoto = Utils.castView(view, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
        // Stored in view2131296522 so unbind can remove its listener. The same pattern keeps
        // square_like in view2131296896, square_comment in view2131296895 and send_message in
        // view2131296860.
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
        view = Utils.findRequiredView(source, R.id.square_like, "field 'squareLike' and method 'onViewClicked'");
        target.squareLike = Utils.castView(view, R.id.square_like, "field 'squareLike'", TextView.class);
        view2131296896 = view;
        // The anonymous listener captures the final target parameter and calls onViewClicked with
        // the tapped view. The activity tells the taps apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.square_comment, "field 'squareComment' and method 'onViewClicked'");
        target.squareComment = Utils.castView(view, R.id.square_comment, "field 'squareComment'", TextView.class);
        view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", XListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The send_message input is bound as an EditText field and is also a click target, so it
        // needs both castView and a stored reference.
        view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onViewClicked'");
        target.sendMessage = Utils.castView(view, R.id.send_message, "field 'sendMessage'", EditText.class);
        view2131296860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
        target.delete_ll = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'delete_ll'", LinearLayout.class);
        // more_square and send only receive clicks. They have no activity field and are kept only
        // in view2131296677 and view2131296859 for unbind.
        view = Utils.findRequiredView(source, R.id.more_square, "method 'onViewClicked'");
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
        view2131296859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageSquareDetailActivity target = this.target;
        // Calling unbind a second time throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headPhoto = null;
        target.username = null;
        target.time = null;
        target.content = null;
        target.nineGrid = null;
        target.squareLike = null;
        target.squareComment = null;
        target.commentList = null;
        target.refreshLayout = null;
        target.sendMessage = null;
        target.bottomRl = null;
        target.delete_ll = null;

        // Listeners are removed before the references are dropped, so none of the views still
        // holds the activity through a captured target.
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296896.setOnClickListener(null);
        view2131296896 = null;
        view2131296895.setOnClickListener(null);
        view2131296895 = null;
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296859.setOnClickListener(null);
        view2131296859 = null;

        // The parent's bindings are released only after this class has cleared its own.
        super.unbind();
    }
}
