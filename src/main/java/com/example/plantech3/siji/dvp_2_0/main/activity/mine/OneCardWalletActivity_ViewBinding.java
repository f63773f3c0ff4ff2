/*
 * Wires the eleven clickable buttons of OneCardWalletActivity to its onViewClicked method and
 * later undoes that wiring. The constructor looks up each id in the source view, keeps the found
 * view in its own field, and gives it a debouncing listener that forwards the view to
 * target.onViewClicked, where a switch on the id picks the action. unbind must run at most once:
 * it clears target, removes every listener, nulls every view field and finally calls the parent's
 * unbind. The parent binding is built first, from the same target and the source's context.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class OneCardWalletActivity_ViewBinding extends CommonActivity_ViewBinding {
    /**
     * A non-null value marks the binding as active, and unbind checks this before doing anything.
     */
    private OneCardWalletActivity target;

    /**
     * Each view field keeps one clicked view so unbind can remove its listener. The fields are
     * filled in the same order in which the ids are looked up below.
     */
    private View view2131296713;
    private View view2131296711;
    private View view2131296789;
    private View view2131296326;
    private View view2131296995;
    private View view2131296668;
    private View view2131296337;
    private View view2131296374;
    private View view2131296712;
    private View view2131296714;
    private View view2131297017;

    @UiThread
    public OneCardWalletActivity_ViewBinding(OneCardWalletActivity target) {
        // Binds against the activity's decor view, so ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneCardWalletActivity_ViewBinding(final OneCardWalletActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the method in that error. The found view is stored before its listener is set.
        view = Utils.findRequiredView(source, R.id.one_card_scan, "method 'onViewClicked'");
        view2131296713 = view;
        // ButterKnife's debouncing listener drops a tap that arrives while a previous tap is still
        // being handled, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_card_pay, "method 'onViewClicked'");
        view2131296711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.balance, "method 'onViewClicked'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.turnover_query, "method 'onViewClicked'");
        view2131296995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_reckoning, "method 'onViewClicked'");
        view2131296668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_back_card, "method 'onViewClicked'");
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
        view2131296374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_card_report, "method 'onViewClicked'");
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_card_unreport, "method 'onViewClicked'");
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The unbind button is wired the same way; its branch in onViewClicked opens the confirm
        // dialog.
        view = Utils.findRequiredView(source, R.id.unbind, "method 'onViewClicked'");
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException, because target is already null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops the anonymous listener's reference to the activity, which
        // the captured final target creates.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296789.setOnClickListener(null);
        view2131296789 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131296995.setOnClickListener(null);
        view2131296995 = null;
        view2131296668.setOnClickListener(null);
        view2131296668 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;

        // The parent's unbinding runs last, after every view in this class has been released.
        super.unbind();
    }
}
