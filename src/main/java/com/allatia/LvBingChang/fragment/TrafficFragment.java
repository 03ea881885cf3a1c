/*
 * Builds a screen holding a grid view under a header, inflating its layout once and keeping that
 * view across later view creations. On the first call, onCreateView inflates the layout and runs
 * initView, which looks up the header's right text and the grid, calls initData and then hands the
 * adapter field to the grid. Click listeners are attached to the right text and to the grid items.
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

public class TrafficFragment extends InitHeadBaseFragment {
    public static final String TAG = TrafficFragment.class.getSimpleName();
    static final int MENU_SET_MODE = 0;
    private List<HomeData> mImages = new ArrayList<HomeData>();
    private GridView mGridView;
    private HomeAdapter myHomeAdapter;
    private View rootView;
    private RelativeLayout search_img;
    private TextView right_txt;

    private int pageSize = 15;
    private int pageNum = 1;

    int mImageThumbSize = 100;
    int mImageThumbSpacing = 1;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        System.out.println(TrafficFragment.class.getSimpleName());
        // Reuse the already inflated view, detaching it from its previous parent
        if (rootView == null) {
            // Inflated with a null parent, so the view is not attached here and the container
            // attaches the returned view.
            rootView = inflater.inflate(R.layout.layout_main_frame_home, null);
            initView();
        }
        // A kept view may still belong to the container from an earlier creation; removing it
        // first avoids adding a view that already has a parent, which Android rejects with an
        // exception.
        ViewGroup parent = (ViewGroup) rootView.getParent();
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
        // initData runs before setAdapter, so anything it prepares for the adapter is in place
        // when the grid first binds.
        initData();

        mGridView.setAdapter(myHomeAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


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
