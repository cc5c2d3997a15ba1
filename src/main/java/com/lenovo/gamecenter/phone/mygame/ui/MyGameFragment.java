package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;

/**
 * The home screen's "my game" tab: the installed, download and magic download pages of
 * MyGameInstalledActivity, and the way to the favourites. The page asked for before the views
 * exist is shown once they do.
 */
public class MyGameFragment extends Fragment {

	private GameWorldViewPager viewPager;
	private int page = 0;

	public void setDownloadPage(int page) {
		selectTab(page);
	}

	public void setInstalledPage(int page) {
		selectTab(page);
	}

	public void selectTab(int index) {
		page = index;
		if (viewPager != null) {
			viewPager.setCurrentItem(index, true);
		}
	}

	/**
	 * A result the home activity received goes on to the pages, which started the request.
	 */
	public void handleActivityResult(int requestCode, int resultCode) {
		if (isAdded()) {
			for (Fragment f : getChildFragmentManager().getFragments()) {
				if (f != null) {
					f.onActivityResult(requestCode, resultCode, null);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_game_installed, container, false);
		((TextView) view.findViewById(R.id.top_title)).setText(R.string.tab_installed);
		// the home screen has its own back, sign-in and tabs: the screen's back, account and
		// installed/download switch are left out
		view.findViewById(R.id.back).setVisibility(View.GONE);
		view.findViewById(R.id.account).setVisibility(View.GONE);
		((View) view.findViewById(R.id.btn_download).getParent()).setVisibility(View.GONE);

		Intent favIntent = new Intent("com.lenovo.gamecenter.action.MYGAMEFAVORITEACTIVITY");
		favIntent.addCategory(Intent.CATEGORY_DEFAULT);
		favIntent.putExtra("EXTRA", "PAGE_FAVORITE");
		favIntent.setPackage(AppUtil.getOwnPkgname(getActivity()));
		view.findViewById(R.id.favorite).setOnClickListener(
				new FavoriteMoreClickListener(getActivity(), favIntent, "MyFavoriteMoreClick"));

		String[] titles = { getString(R.string.tab_installed), getString(R.string.tab_my_downloads), getString(R.string.tab_magic_download) };
		viewPager = (GameWorldViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(new InstalledPagerAdapter(getActivity(), getChildFragmentManager(),
				"mygame", titles));
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(page);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewPager = null;
	}
}
