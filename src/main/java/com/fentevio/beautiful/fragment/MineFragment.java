/*
 * The "mine" tab: shows the stored nickname and avatar, a badge on the message icon, and a set of
 * rows that each open another screen. onCreateView calls init, which finds the header views, shows
 * the user and registers a receiver for ACTION_USERCHANGE on the activity, then initRows, which
 * wires the rows and builds the badge on the message icon. The receiver refreshes the header
 * through showUser whenever that broadcast arrives, and onDestroyView unregisters it, so
 * registration and unregistration pair up once per view lifecycle. onClick maps each clicked view
 * id to the screen or action it opens.
 */
package com.fentevio.beautiful.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.AuntActivity;
import com.fentevio.beautiful.activity.CollectionActivity;
import com.fentevio.beautiful.activity.IPublishActivity;
import com.fentevio.beautiful.activity.LoginActivity;
import com.fentevio.beautiful.activity.MyMsgDetailsActivity;
import com.fentevio.beautiful.activity.OrderActivity;
import com.fentevio.beautiful.activity.PersonalActivity;
import com.fentevio.beautiful.activity.SecoreActivity;
import com.fentevio.beautiful.activity.SettingActivity;
import com.fentevio.beautiful.activity.SignOneActivity;
import com.fentevio.beautiful.adapter.MineAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.util.DipUtil;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.BadgeView;
import com.fentevio.beautiful.view.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的界面*/
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ListView list_mine;
    private MineAdapter adapter;
    private List<String> mineLabel;
    private RelativeLayout rl_ipublish,rl_mine_order,rl_mine_phone,rl_mine_collection,rl_mine_secore,rl_mine_advise,rl_mine_custom,
            rl_mine_set,rl_mine_sign,rl_mine_women;
    private LinearLayout ll_mypersonal;
    private CircleImage mine_image;
    private TextView tv_mine_nick;
    private String nickName;
    private String memberHead;
    private Context mContext;
    BadgeView badgeView;
    /**
     * Initial badge count. initBadge parses it with Integer.valueOf, so it must be a numeric
     * string.
     */
    private String numStr="2";
    private ImageView ivMineMessege;
    /**
     * Shared image loader instance used to draw the avatar.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();


    private String  memberPhone;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_mine, container, false);
        init(view);
        initRows(view);
		return view;
	}

    public void init(View view)
    {
        mine_image=(CircleImage)view.findViewById(R.id.mine_image);
        mContext=getActivity();
        tv_mine_nick=(TextView)view.findViewById(R.id.tv_mine_nick);
        tv_mine_nick.setOnClickListener(this);
        ivMineMessege=(ImageView)view.findViewById(R.id.iv_minemessage);
        ivMineMessege.setOnClickListener(this);
        showUser();
        // Registered on the activity rather than the fragment, so it has to be unregistered from
        // that same activity.
        getActivity().registerReceiver(userChange, new IntentFilter(BroadcastController.ACTION_USERCHANGE));
    }

    /** 登录、改昵称或头像后收到用户改变的广播，重新显示 */
    private final BroadcastReceiver userChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUser();
        }
    };

    @Override
    public void onDestroyView() {
        // Undoes the registration made in init. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so these two calls must stay paired.
        getActivity().unregisterReceiver(userChange);
        super.onDestroyView();
    }

    private void showUser() {
        // An empty nickname or head image leaves whatever the views already show rather than
        // clearing them.
        if(AppConfig.getNickname().length()>0){
            tv_mine_nick.setText("hi,"+AppConfig.getNickname());
        }
        if(AppConfig.getHeadImage().length()>0){
            // A value containing "://" is used as a full URL. Otherwise it is treated as relative
            // to the server; for example, "img/a.png" becomes AppConfig.getServer() + "img/a.png".
            if(AppConfig.getHeadImage().contains("://")){
                imageLoader.displayImage(AppConfig.getHeadImage(), mine_image, ImageLoaderUtil.getRoundAvaterImageOptions(getActivity(), 60));
            }else{
                imageLoader.displayImage(AppConfig.getServer() + AppConfig.getHeadImage(), mine_image, ImageLoaderUtil.getRoundAvaterImageOptions(getActivity(), 60));
            }

        }
    }

    private void initRows(View view) {
        // Finds each row and sets this fragment as its listener; rl_mine_personal is kept only as
        // a local, since nothing else needs it later.
        rl_ipublish=(RelativeLayout)view.findViewById(R.id.rl_ipublish);
        rl_ipublish.setOnClickListener(this);

        rl_mine_phone=(RelativeLayout)view.findViewById(R.id.rl_mine_phone);
        rl_mine_phone.setOnClickListener(this);

        rl_mine_order=(RelativeLayout)view.findViewById(R.id.rl_mine_order);
        rl_mine_order.setOnClickListener(this);

        ll_mypersonal=(LinearLayout)view.findViewById(R.id.ll_mypersonal);
        ll_mypersonal.setOnClickListener(this);

        rl_mine_collection=(RelativeLayout)view.findViewById(R.id.rl_mine_collection);
        rl_mine_collection.setOnClickListener(this);

        rl_mine_secore=(RelativeLayout)view.findViewById(R.id.rl_mine_secore);

        rl_mine_advise=(RelativeLayout)view.findViewById(R.id.rl_mine_advise);
        rl_mine_advise.setOnClickListener(this);

        rl_mine_custom=(RelativeLayout)view.findViewById(R.id.rl_mine_custom);
        rl_mine_custom.setOnClickListener(this);

        RelativeLayout rl_mine_personal=(RelativeLayout)view.findViewById(R.id.rl_mine_personal);
        rl_mine_personal.setOnClickListener(this);

        rl_mine_set=(RelativeLayout)view.findViewById(R.id.rl_mine_set);
        rl_mine_set.setOnClickListener(this);

        rl_mine_secore.setOnClickListener(this);

        rl_mine_sign=(RelativeLayout)view.findViewById(R.id.rl_mine_sign);
        rl_mine_sign.setOnClickListener(this);

        rl_mine_women=(RelativeLayout)view.findViewById(R.id.rl_mine_women);
        rl_mine_women.setOnClickListener(this);
        // Attaches the badge to the message icon found in init, then sizes and shows it with the
        // starting count.
        badgeView=new BadgeView(getActivity(),ivMineMessege);
        initBadge(numStr,badgeView);

    }
    public BadgeView initBadge(String num,BadgeView badgeView){
        // Sizes are converted from dp to pixels with DipUtil. The layout params give a 10×10 size,
        // and setWidth and setHeight then set 15.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DipUtil.dpChangePix(10), DipUtil.dpChangePix(10));


        badgeView.setLayoutParams(layoutParams);
        badgeView.setTextSize(8);
        badgeView.setText(num);
        badgeView.setWidth(DipUtil.dpChangePix(15));
        badgeView.setHeight(DipUtil.dpChangePix(15));

        badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.main_color));
        int left = DipUtil.dpChangePix(0);
        int top = DipUtil.dpChangePix(0);
        badgeView.setBadgeMargin(left, top);

        // The badge is shown only for a positive count. For example, "2" shows it, "0" hides it,
        // and a non-numeric string throws NumberFormatException. The same badge passed in is
        // returned.
        if (Integer.valueOf(num)>0) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        return badgeView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mine_sign:
                Intent intentSign=new Intent(getActivity(),SignOneActivity.class);
                startActivity(intentSign);
                break;
            case R.id.rl_mine_collection:
                Intent intentPy=new Intent(getActivity(),CollectionActivity.class);
                startActivity(intentPy);
                break;
            case R.id.iv_minemessage:
                Intent intentMsg=new Intent(getActivity(),MyMsgDetailsActivity.class);
                startActivity(intentMsg);
                break;
            case R.id.ll_mypersonal:
                Intent intent=new Intent(getActivity(),PersonalActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mine_nick:
                Intent intentLogin= new Intent(getActivity(),LoginActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.rl_mine_order:
                startActivity(new Intent(getActivity(),OrderActivity.class));
                break;
            case R.id.rl_ipublish:
                Intent intentip=new Intent(getActivity(),IPublishActivity.class);
                startActivity(intentip);
                break;
            case R.id.rl_mine_secore:
                Intent intentScore=new Intent(getActivity(),SecoreActivity.class);
                startActivity(intentScore);
                break;
            case R.id.rl_mine_women:
                Intent intentMAunt =new Intent(getActivity(),AuntActivity.class);
                startActivity(intentMAunt);
                break;
            case R.id.rl_mine_personal:
                Intent intentMPer =new Intent(getActivity(),PersonalActivity.class);
                startActivity(intentMPer);
                break;
            case R.id.rl_mine_custom:
                new AppContext().getChat();

                break;
            case R.id.rl_mine_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so it needs no call permission.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent2.setData(data);
                startActivity(intent2);
                break;
            case R.id.rl_mine_set:
                Intent intentMineP =new Intent(getActivity(),SettingActivity.class);
                startActivity(intentMineP);
                break;

        }

    }
}
