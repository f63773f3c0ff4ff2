/*
 * Binds the notice detail screen's views to MessageNoticeDetailActivity's fields and routes clicks
 * to its onViewClicked. The constructor finds each view by id under the source view and assigns
 * the text and image fields. It attaches a debouncing click listener to the three enclosure images
 * and the know button, and keeps each clickable view in a field so unbind can detach its listener
 * later. unbind clears the target's fields and listeners, then releases the parent's bindings.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class MessageNoticeDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
    private MessageNoticeDetailActivity target;

    private View view2131296468;

    private View view2131296467;

    private View view2131296466;

    private View view2131296614;

    @UiThread
    public MessageNoticeDetailActivity_ViewBinding(MessageNoticeDetailActivity target) {
        // Uses the activity window's decor view as the lookup root, so every required view must
        // already be in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageNoticeDetailActivity_ViewBinding(final MessageNoticeDetailActivity target,
                                                   View source) {
        // The parent binding is built first, from the source view's context.
        super(target, source.getContext());

        this.target = target;

        View view;
        target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // The lookup message names both the field and the method, so a missing view reports each
        // use. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.enclosure1, "field 'enclosure1' and method 'onViewClicked'");
        target.enclosure1 = Utils.castView(view, R.id.enclosure1, "field 'enclosure1'", ImageView.class);
        // view2131296466 holds enclosure1, view2131296467 holds enclosure2 and view2131296468
        // holds enclosure3, so that unbind can remove their listeners.
        view2131296466 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enclosure2, "field 'enclosure2' and method 'onViewClicked'");
        target.enclosure2 = Utils.castView(view, R.id.enclosure2, "field 'enclosure2'", ImageView.class);
        view2131296467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enclosure3, "field 'enclosure3' and method 'onViewClicked'");
        target.enclosure3 = Utils.castView(view, R.id.enclosure3, "field 'enclosure3'", ImageView.class);
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The know button gets a listener but no activity field, so view2131296614 is its only
        // stored reference.
        view = Utils.findRequiredView(source, R.id.know, "method 'onViewClicked'");
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageNoticeDetailActivity target = this.target;
        // A second unbind throws because the first call sets target to null. Clearing target
        // before the fields is what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sender = null;
        target.time = null;
        target.titleTv = null;
        target.content = null;
        target.enclosure1 = null;
        target.enclosure2 = null;
        target.enclosure3 = null;

        // Each listener is removed before the reference is dropped, because the anonymous listener
        // captures target and would otherwise keep the activity reachable from the view.
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
        view2131296467.setOnClickListener(null);
        view2131296467 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;

        super.unbind();
    }
}
