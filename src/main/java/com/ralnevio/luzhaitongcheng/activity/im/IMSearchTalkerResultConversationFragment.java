/*
 * Lists chat contacts whose nickname contains the search keyword, drawn from all local Hyphenate
 * conversations, and opens a chat when a row is tapped. initWidget reads the keyword from the
 * arguments, builds the adapter over chatUserList and then runs the search synchronously.
 * initListView must come first, because the search fills that list and notifies its adapter.
 * Matches are sorted by how many nickname characters the keyword leaves uncovered, so closer
 * matches come first.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatSearchTalkerConversationAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMSearchTalkerResultConversationFragment extends BaseTitleBarFragment {

    @BindView(R.id.im_search_result_list)
    ListView resultListView;
    private String keyword;
    /**
     * Shared with the adapter; sortList rewrites it in place, so the adapter keeps the same list.
     */
    private List<ChatUser> chatUserList;
    ChatSearchTalkerConversationAdapter adapter;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = setContentView(layoutInflater, viewGroup, R.layout.activity_im_search_result_conversation);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The arguments are supplied by getInstance.
        keyword = getArguments().getString("keyword");
        initListView();
        loading();
        searchChatUser();
    }

    private void initListView() {
        chatUserList = new ArrayList<>();
        adapter = new ChatSearchTalkerConversationAdapter(mContext, chatUserList);
        adapter.setKeyword(keyword);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes chatUserList directly; no header views are added to this list.
                ChatUser chatUser = chatUserList.get(position);
                ChatActivity.launcher(getActivity(),chatUser);
            }
        });

    }

    private void searchChatUser() {
        chatUserList.clear();
        Map<String, EMConversation> conversationList = EMClient.getInstance()
                .chatManager()
                .getAllConversations();
        if (conversationList != null && !conversationList.isEmpty()) {
            Set<String> keys = conversationList.keySet();
            for (String key : keys) {
                EMConversation conversation = conversationList.get(key);
                // Each conversation id is looked up as a user id, and conversations with no stored
                // user are skipped.
                ChatUser chatUser = ChatUserDB.getInstance(BaseApplication.getInstance()).findByUserId(conversation.conversationId());
                // contains is case-sensitive, and an empty keyword matches every stored nickname.
                if(chatUser != null && chatUser.getNickname().contains(keyword)){
                    // Counts the characters the keyword leaves uncovered: a nickname of 8
                    // characters and a keyword of 3 give 5.
                    chatUser.setLeftsearchcount(chatUser.getNickname().length()-keyword.length());
                    chatUserList.add(chatUser);
                }
            }
        }
        // An empty result shows the no-data state; otherwise the list is sorted before
        // loadSuccess.
        if (chatUserList.isEmpty()) {
            loadNodata("暂无数据");
        } else {
            sortList(chatUserList);
            loadSuccess();
        }
        // Called on both paths, so a cleared list also clears the rows.
        adapter.notifyDataSetChanged();
    }
    /**
     * Orders pairs ascending by their count. Collections.sort is stable, so equal counts keep the
     * map's iteration order.
     */
    private void sortByLeftSearchCount(List<Pair<Integer, ChatUser>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Integer, ChatUser>>() {
            @Override
            public int compare(final Pair<Integer, ChatUser> con1, final Pair<Integer, ChatUser> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first < con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
    /**
     * Pairs each user with its count, sorts the pairs, then writes the users back into data in the
     * new order: counts 5, 0, 2 become 0, 2, 5.
     */
    private void sortList(List<ChatUser> data) {
        Pair<Integer, ChatUser> sortItem = null;
        List<Pair<Integer, ChatUser>> sortList = new ArrayList<>();
        synchronized (data) {
            for (ChatUser infos : data) {
                sortItem = new Pair<Integer, ChatUser>(infos.getLeftsearchcount(), infos);
                sortList.add(sortItem);
            }

        }
        // A failure while sorting is only logged; the pairs are still copied back in whatever
        // order they hold.
        try {
            sortByLeftSearchCount(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ChatUser> newDatas = new ArrayList<>();
        for (Pair<Integer, ChatUser> sort : sortList) {
            newDatas.add(sort.second);
        }


        data.clear();
        data.addAll(newDatas);
    }
    /**
     * Stores the keyword under the key that initWidget reads.
     */
    public static IMSearchTalkerResultConversationFragment getInstance(String keyword) {
        IMSearchTalkerResultConversationFragment f = new IMSearchTalkerResultConversationFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        f.setArguments(args);
        return f;
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
