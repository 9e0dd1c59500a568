/*
 * Shows a grid of shortcut menu entries whose data and column count arrive through the fragment
 * arguments. onAttach reads both values into fields, which works because the framework calls
 * onAttach before onCreateView. onCreateView then inflates the layout and hands it to init, which
 * sets up the GridView and its MenuItemAdapter. If no arguments were set, the list stays null and
 * the column count stays 0.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.MenuItemAdapter;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.util.List;

public class IndexNewHomeMenuFragment extends Fragment {
    public static final String MERCHANT_TYPE_LIST = "merchant_type";
    public static final String MERCHANT_TYPE_COLNUMS = "type_colnums";

    private Context mContext;

    private GridView merchantTypeGv;

    private List<AppShortcutEntity> categoryEntityList;

    private int colnums;

    public IndexNewHomeMenuFragment() {
        // Required empty public constructor
    }

    private void init(View view) {
        mContext = view.getContext();
        merchantTypeGv = (GridView) view.findViewById(R.id.gv_merchant_type);

        // The same column count goes to the GridView and to the adapter, so the grid and the item
        // layout agree on how many cells fill a row.
        merchantTypeGv.setNumColumns(colnums);
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, categoryEntityList,colnums);
        merchantTypeGv.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // The value stored under MERCHANT_TYPE_LIST must be a serializable List of
            // AppShortcutEntity, or this cast fails.
            categoryEntityList = (List<AppShortcutEntity>) getArguments().getSerializable(MERCHANT_TYPE_LIST);
            // Bundle.getInt returns 0 when the key is absent.
            colnums = getArguments().getInt(MERCHANT_TYPE_COLNUMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_new_home_menu, container, false);
        init(view);
        return view;
    }

}
