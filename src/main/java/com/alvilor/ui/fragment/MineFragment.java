/*
 * Runs the profile tab. It shows the user's avatar and nickname, three shortcut links (wallet,
 * pickup orders, send orders) and a three-column grid of seven function shortcuts. The user info
 * is requested again each time the view is created, the fragment resumes, or its hidden state
 * changes. The response is applied only while the views are still bound, because
 * ButterKnife.unbind clears them in onDestroyView. Menu clicks come back from MineFunctionAdapter
 * as indexes, and navigateToFunction maps each index to an activity.
 */
package com.alvilor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.StatusBarHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.UserInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.activity.AboutUsActivity;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.CarriageCalculateActivity;
import com.alvilor.ui.activity.MineMessageActivity;
import com.alvilor.ui.activity.MineWalletActivity;
import com.alvilor.ui.activity.NoticeActivity;
import com.alvilor.ui.activity.RefundActivity;
import com.alvilor.ui.activity.SearchHistoryActivity;
import com.alvilor.ui.activity.SendOrderActivity;
import com.alvilor.ui.activity.TakeOrderActivity;
import com.alvilor.ui.adapter.MineFunctionAdapter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alvilor.view.MyRecyclerView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 个人中心
 */
public class MineFragment extends Fragment implements View.OnClickListener {

  @Bind(R.id.tvStatus_express_fragment_mine)
  TextView mTvStatus;

  @Bind(R.id.civHeader_express_fragment_mine)
  CircleImageView civHeaderExpressFragmentMine;

  @Bind(R.id.tvName_express_fragment_mine)
  TextView tvNameExpressFragmentMine;

  @Bind(R.id.tvMoney_express_fragment_mine)
  TextView tvMoneyExpressFragmentMine;

  @Bind(R.id.tvTake_express_fragment_mine)
  TextView tvTakeExpressFragmentMine;

  @Bind(R.id.tvSend_express_fragment_mine)
  TextView tvSendExpressFragmentMine;

  @Bind(R.id.mycvFunction_express_fragment_mine)
  MyRecyclerView mycvFunctionExpressFragmentMine;

  /**
   * Created in initFunctionMenu; setListeners dereferences it, so that order must hold.
   */
  private MineFunctionAdapter functionAdapter;
  /**
   * menuTitles and menuIcons are parallel arrays, and an entry's index is also its case number in
   * navigateToFunction, so all three must be reordered together.
   */
  private String[] menuTitles;
  private int[] menuIcons;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Inflated with no parent, so the root's layout params from XML are not applied against the
    // container.
    View view = inflater.inflate(R.layout.fragment_mine, null);
    ButterKnife.bind(this, view);
    // Must run before setListeners, which registers a listener on the adapter built here.
    initFunctionMenu();
    setListeners();

    return view;

  }

  private void initFunctionMenu() {
    // Applies the helper to the status view using the white colour resource.
    StatusBarHelper.applyStatusBar(getActivity(), mTvStatus, R.color.white);
    // This first request is followed by another from onResume when the fragment starts, so two
    // requests go out for one display.
    loadUserInfo();
    menuTitles = new String[]{"查询历史", "我的资料", "常用地址", "运费计算", "系统公告", "意见反馈", "关于我们"};
    menuIcons = new int[]{R.drawable.search_history, R.drawable.mine_message, R.drawable.address,
            R.drawable.calculator, R.drawable.system_notice, R.drawable.refund, R.drawable.about_us};
    functionAdapter = new MineFunctionAdapter(getActivity(), menuTitles, menuIcons);
    // Each item spans 1 of 3 columns, so the seven entries lay out as rows of 3, 3 and 1.
    GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return 1;
      }
    });
    mycvFunctionExpressFragmentMine.setLayoutManager(manager);
    mycvFunctionExpressFragmentMine.setAdapter(functionAdapter);
  }

  private void setListeners() {

    tvMoneyExpressFragmentMine.setOnClickListener(this);
    tvSendExpressFragmentMine.setOnClickListener(this);
    tvTakeExpressFragmentMine.setOnClickListener(this);

    functionAdapter.setListener(new MineFunctionAdapter.MineFunctionClickListener() {
      @Override
      public void onItemClick(int position) {
        navigateToFunction(position);
      }
    });
  }

  /**
   * 导航到相应的功能
   */
  private void navigateToFunction(int position) {
    // An index outside 0 to 6 matches no case, so nothing is started.
    Intent intent = new Intent();
    switch (position) {
      case 0:    // 查询历史
        intent.setClass(getActivity(), SearchHistoryActivity.class);
        startActivity(intent);
        break;
      case 1:     // 我的资料
        intent.setClass(getActivity(), MineMessageActivity.class);
        startActivity(intent);
        break;
      case 2:    // 常用地址
        intent.setClass(getActivity(), AddressActivity.class);
        // Tells AddressActivity it was opened from this screen.
        intent.putExtra("isFormMineFragment", true);
        startActivity(intent);
        break;
      case 3:    // 运费计算
        intent.setClass(getActivity(), CarriageCalculateActivity.class);
        startActivity(intent);
        break;
      case 4:    // 系统公告
        intent.setClass(getActivity(), NoticeActivity.class);
        startActivity(intent);
        break;
      case 5:     // 意见反馈
        intent.setClass(getActivity(), RefundActivity.class);
        startActivity(intent);
        break;
      case 6:    // 关于我们
        intent.setClass(getActivity(), AboutUsActivity.class);
        startActivity(intent);

        break;
    }

  }

  /**
   * 加载用户信息
   */
  private void loadUserInfo() {
    Map<String, String> map = new HashMap<String, String>();
    // A missing stored user id is sent as an empty string, not left out.
    map.put("user_id", AlviLorApplication.preferences.getString("user_id", ""));

    // Dismissed in onResponse below, or in BaseCallback's onError.
    LoadingDialogUtil.show(getActivity());
    RequestSender.post(map, CommUrl.USER_GET_USER_INFO, new BaseCallback(getActivity()) {

      @Override
      public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Logger.e(e.toString());
      }

      @Override
      public void onResponse(JSONObject response, int id) {
        // Dismissed before the null check, so the dialog closes even when the view is gone.
        LoadingDialogUtil.dismiss();
        // The view may have been destroyed (its fields unbound) while the request ran.
        if (tvNameExpressFragmentMine == null) return;
        Logger.d(response.toString());
        Gson gson = new Gson();
        try {
          // Any other code is ignored without notice, and the old name and avatar stay on screen.
          if (response.getInt("code") == 200) {
            UserInfo info = gson.fromJson(response.toString(), UserInfo.class);
            showUserInfo(info);
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 显示用户信息
   */
  private void showUserInfo(UserInfo info) {
    // The face value is appended to the image base URL, so it must be a relative path.
    AlviLorApplication.displayImage(CommUrl.IMG_URL + info.getData().getFace(), civHeaderExpressFragmentMine);
    tvNameExpressFragmentMine.setText(info.getData().getNick());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields through the ViewBinder, which is what the null check in onResponse
    // relies on.
    ButterKnife.unbind(this);
  }

  @Override
  public void onClick(View v) {
    // Shared by the three shortcut text views; an id outside these cases does nothing.
    Intent intent = new Intent();
    switch (v.getId()) {

      case R.id.tvMoney_express_fragment_mine: // 我的钱包
        intent.setClass(getActivity(), MineWalletActivity.class);
        startActivity(intent);
        break;

      case R.id.tvTake_express_fragment_mine: // 代取订单
        intent.setClass(getActivity(), TakeOrderActivity.class);
        startActivity(intent);
        break;

      case R.id.tvSend_express_fragment_mine: // 代寄订单
        intent.setClass(getActivity(), SendOrderActivity.class);
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Runs when the fragment is hidden as well as when it is shown, because hidden is not checked.
    loadUserInfo();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the name and avatar each time the screen returns, for example after the profile
    // page is edited.
    loadUserInfo();
  }
}
