/*
 * Connects OtherDetailActivity's fields to views and sends clicks on call_team, qq, wechat and
 * phone to its onViewClicked. The constructor looks up each required view under the source view,
 * casts it into the activity's field, and attaches a debouncing listener to each clickable view.
 * The one-argument constructor uses the window's decor view as the source. unbind undoes all of
 * this and may run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
    private OtherDetailActivity target;
    /**
     * References to the four clickable views, kept only so unbind can detach their listeners.
     */
    private View view2131296359;
    private View view2131296773;
    private View view2131297042;
    private View view2131296746;

    @UiThread
    public OtherDetailActivity_ViewBinding(OtherDetailActivity target) {
        // Uses the whole window, so every id must be found somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherDetailActivity_ViewBinding(final OtherDetailActivity target, View source) {
        // The parent binding receives the target and the source's context.
        super(target, source.getContext());
        
        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes the lookup throw; the quoted
        // description names the field in that error.
        target.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
        target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
        target.college = Utils.findRequiredViewAsType(source, R.id.college, "field 'college'", TextView.class);
        target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", XGridView.class);
        target.sameLabel = Utils.findRequiredViewAsType(source, R.id.same_label, "field 'sameLabel'", TextView.class);
        target.same_label_rl = Utils.findRequiredViewAsType(source, R.id.same_label_rl, "field 'same_label_rl'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // call_team is both a field and a click target, so it is looked up once, cast into the
        // field, and given a listener.
        view = Utils.findRequiredView(source, R.id.call_team, "field 'call_team' and method 'onViewClicked'");
        target.call_team = Utils.castView(view, R.id.call_team, "field 'call_team'", TextView.class);
        view2131296359 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // start the team-up request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativeLayout'", RelativeLayout.class);
        target.qq_wechat_phone = Utils.findRequiredViewAsType(source, R.id.qq_wechat_phone, "field 'qq_wechat_phone'", RelativeLayout.class);
        // qq, wechat and phone get click listeners only; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
        view2131297042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone, "method 'onViewClicked'");
        view2131296746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OtherDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.headPhoto = null;
        target.name = null;
        target.sex = null;
        target.signature = null;
        target.birthday = null;
        target.college = null;
        target.major = null;
        target.gridview = null;
        target.sameLabel = null;
        target.same_label_rl = null;
        target.line = null;
        target.call_team = null;
        target.relativeLayout = null;
        target.qq_wechat_phone = null;

        // Listeners are removed so the views no longer refer back to the finished activity through
        // doClick.
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131297042.setOnClickListener(null);
        view2131297042 = null;
        view2131296746.setOnClickListener(null);
        view2131296746 = null;

        // The parent's bindings are cleared last, after this class's own.
        super.unbind();
    }
}
