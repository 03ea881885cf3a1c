/*
 * Shows a grid from layout_main_frame_home and keeps the inflated view across onCreateView calls,
 * so it is created and wired once per fragment instance. On first creation, initView finds the
 * header text and the grid, calls initData, then attaches myHomeAdapter and registers click
 * listeners. Later calls only detach the cached view from its old parent and return it.
 */
package com.allatia.LvBingChang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.HomeAdapter;
import com.allatia.LvBingChang.entity.HomeData;
import com.allatia.LvBingChang.ui.base.InitHeadBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends InitHeadBaseFragment {
    public static final String TAG = CommunityFragment.class.getSimpleName();
    private HomeAdapter myHomeAdapter;
    private List<HomeData> mImages = new ArrayList<HomeData>();
    private GridView mGridView;
    private TextView right_txt;

    private RelativeLayout search_img;
    private int pageSize = 15;
    private int pageNum = 1;

    int mImageThumbSize = 100;
    int mImageThumbSpacing = 1;
    private View rootView;

    static final int MENU_SET_MODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println(CommunityFragment.class.getSimpleName());
        // rootView outlives view destruction as a field, so this check makes later calls reuse the
        // same view and listeners.
        if (rootView == null) {
            // A null parent keeps the view unattached here; the framework attaches whatever this
            // method returns to the container.
            rootView = inflater.inflate(R.layout.layout_main_frame_home, null);
            initView();

        }
        // 复用已创建的视图，先从旧的父容器中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view may have only one parent, and adding a view that still has a parent throws
        // IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initView() {
        right_txt = (TextView) rootView.findViewById(R.id.right_txt);
        right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mGridView = (GridView) rootView.findViewById(R.id.pull_refresh_grid);
        // initData runs before setAdapter so that any items it adds are present when the grid
        // first binds.
        initData();
        mGridView.setAdapter(myHomeAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }


    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("--" + TAG + "--onActivityCreated");
    }
}
