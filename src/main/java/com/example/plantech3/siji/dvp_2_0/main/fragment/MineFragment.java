/*
 * Builds the student's own page. initView inflates the layout, keeps the name, signature and photo
 * views, and routes a click on each view listed in ENTRIES to onViewClicked. initData calls
 * loadUser, which asks the server for the profile, stores the reply under "userInfo" and fills
 * those three views, or shows the reply's msg as a toast. onViewClicked maps each entry id to a
 * screen. The card wallet entry first asks the server whether a card is bound, then picks the
 * wallet or the binding screen from the answer. The callbacks write to view fields set in
 * initView, so initView must have run before a reply arrives.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.fragment.CommonFragment;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.AboutSiJiActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.AddOneCardWalletActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.BehaviorActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.BlackListActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.ChangePassWordActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.ChangePhoneActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.CouponActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.FeedBackActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationLotteryActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.LeaveApplyActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.MineClassActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.MineInfoActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.MyPublishActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.OneCardWalletActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;

/**
 * The mine page: the student's name, signature and photo, and one entry per screen of the
 * student's own (profile, posts, points, services, settings).
 */
public class MineFragment extends CommonFragment {
    /**
     * Each id here must exist in fragment_mine, because initView calls setOnClickListener on the
     * result of findViewById without a null check. A new entry also needs a case in onViewClicked;
     * otherwise its click falls to default and does nothing.
     */
    private static final int[] ENTRIES = {R.id.mine_info, R.id.my_publish, R.id.integration, R.id.integration_lottery,
            R.id.behavior, R.id.leave_apply, R.id.mine_class, R.id.one_card_wallet, R.id.coupon, R.id.black_list,
            R.id.change_password, R.id.change_phone, R.id.feed_back, R.id.about_siji};
    private TextView name;
    private TextView signature;
    private ImageView headPhoto;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        name = view.findViewById(R.id.mine_name);
        signature = view.findViewById(R.id.mine_signature);
        headPhoto = view.findViewById(R.id.mine_head_photo);
        // There is one listener per entry, and each forwards the clicked view, so onViewClicked
        // tells entries apart by view.getId().
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(v);
                }
            });
        }
        return view;
    }

    @Override
    protected void initData() {
        // Each call sends a fresh request. loadUser is public, so it can also be called again to
        // refresh the page.
        loadUser();
    }

    /** Shows the student's profile from the server and keeps it as "userInfo". */
    public void loadUser() {
        finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/getUser", null, "https://app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            // Only onSuccess is overridden, so the page changes only when a reply has been parsed
            // into an OtherDetailBean.
            @Override
            public void onSuccess(OtherDetailBean bean) {
                // Both checks must pass; otherwise the page keeps its current text and only the
                // reply's msg is shown.
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    // The whole reply is saved before the views are filled, so "userInfo" holds
                    // the same bean whose user is shown below.
                    SharedPreferencesHelp.putBean("userInfo", bean);
                    // getData() and getUser() are used without null checks, so a good reply must
                    // carry both.
                    OtherDetailBean.UserBean user = bean.getData().getUser();
                    name.setText(user.getName());
                    signature.setText(user.getPersonalSignature());
                    // A photo address takes priority. With none, sex picks a built-in picture: 2
                    // gives head_woman and any other value gives head_man. If the address is set
                    // but loading fails, Glide shows normal_headpic.
                    if (!TextUtils.isEmpty(user.getHeadUrl())) {
                        Glide.with(context).load(user.getHeadUrl()).error(R.mipmap.normal_headpic).dontAnimate().into(headPhoto);
                    } else if (user.getSex() == 2) {
                        headPhoto.setImageResource(R.mipmap.head_woman);
                    } else {
                        headPhoto.setImageResource(R.mipmap.head_man);
                    }
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    /** Each entry opens its screen. */
    @Override
    public void onViewClicked(View view) {
        // The superclass handler runs first, then this switch.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.mine_info:
                startActivity(MineInfoActivity.class);
                break;
            case R.id.my_publish:
                startActivity(MyPublishActivity.class);
                break;
            case R.id.integration:
                startActivity(IntegrationActivity.class);
                break;
            case R.id.integration_lottery:
                startActivity(IntegrationLotteryActivity.class);
                break;
            case R.id.behavior:
                startActivity(BehaviorActivity.class);
                break;
            case R.id.leave_apply:
                startActivity(LeaveApplyActivity.class);
                break;
            case R.id.mine_class:
                startActivity(MineClassActivity.class);
                break;
            case R.id.one_card_wallet:
                // Which screen opens depends on a server reply, so this entry goes through
                // openOneCard instead of starting a screen directly.
                openOneCard();
                break;
            case R.id.coupon:
                startActivity(CouponActivity.class);
                break;
            case R.id.black_list:
                startActivity(BlackListActivity.class);
                break;
            case R.id.change_password:
                startActivity(ChangePassWordActivity.class);
                break;
            case R.id.change_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.feed_back:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.about_siji:
                startActivity(AboutSiJiActivity.class);
                break;
            default:
                break;
        }
    }

    /** A bound card opens the wallet, otherwise the binding screen. */
    private void openOneCard() {
        // The screen is picked only when the reply arrives, so a tap opens nothing until the
        // server answers.
        finalOkGo.requestHead("getHead", "https://campus.example/blade-user/passcrad/detail", null, "https://campus.example/blade-user/passcrad/detail", new Callback<IsBindOneCardBean>() {
            @Override
            public void onSuccess(IsBindOneCardBean bean) {
                // A reply with success and a code equal to Contacts.SUCCESS opens
                // OneCardWalletActivity. Any other parsed reply, such as success false, opens
                // AddOneCardWalletActivity.
                startActivity(bean.isSuccess() && bean.getCode() == Contacts.SUCCESS ? OneCardWalletActivity.class : AddOneCardWalletActivity.class);
            }
        });
    }
}
