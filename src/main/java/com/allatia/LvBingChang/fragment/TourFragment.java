package com.allatia.LvBingChang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.base.InitHeadBaseFragment;

/**
 * 游玩 tab: the same cached page as TrafficFragment and CommunityFragment, with no grid data of
 * its own yet.
 */
public class TourFragment extends InitHeadBaseFragment {
    public static final String TAG = TourFragment.class.getSimpleName();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_main_frame_home, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
