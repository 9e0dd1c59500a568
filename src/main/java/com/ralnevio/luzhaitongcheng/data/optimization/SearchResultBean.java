/*
 * Parses a search response into a list of result entries, each holding product kind flags and a
 * tags list of product beans.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultBean extends BaseBean implements Serializable{
    public int type_id;
    public int panic_buy;
    public int group_buy;
    public int new_buy;
    public int time_buy;

    /**
     * The JSON key recommend fills this field.
     */
    @SerializedName("recommend")
    public int recommended;

    public List<OptimizationProdListBean> tags;

    @Override
    public <T> T parser(T object) {
        List searchResultBeanList;
        // null, "" and "[]" give an empty list rather than null, so callers can loop over the
        // result without a null check.
        if (null==object||object.equals("[]")||object.equals("")){
            searchResultBeanList = new ArrayList<SearchResultBean>();
        }else{

            String json = object.toString();
            // Only text starting with "[{", an array of objects, is handed to Gson; for example
            // "{}" or "[1]" gives an empty list instead.
            if (json.startsWith("[{")){
                Gson gson = new Gson();
                searchResultBeanList = gson.fromJson(json, new TypeToken<List<SearchResultBean>>(){}.getType());
            }else{
                searchResultBeanList = new ArrayList<SearchResultBean>();
            }
        }
        return (T) searchResultBeanList;
    }
}
