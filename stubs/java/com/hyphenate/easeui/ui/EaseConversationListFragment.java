// Local stand-in for the EaseUI library (Easemob's chat UI): the logged-in user's conversations
// (from EMChatManager), latest first, in a plain ListView: the peer's name (from the profile
// provider), the unread count and the last message. A tap goes to the app's item-click listener.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends EaseBaseFragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private ListView listView;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversation list. */
    public void refresh() {
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta > tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            int pad = dp(parent.getContext(), 12);
            view.setPadding(pad, pad, pad, pad);
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            String name = displayName(conversation.getUserName());
            if (last != null && last.direct() == EMMessage.Direct.RECEIVE) {
                String fromName = last.getStringAttribute("from_name", "");
                if (name.equals(conversation.getUserName()) && !fromName.isEmpty()) {
                    name = fromName;
                }
            }
            int unread = conversation.getUnreadMsgCount();
            StringBuilder text = new StringBuilder(name);
            if (unread > 0) {
                text.append(" (").append(unread).append(')');
            }
            if (last != null) {
                text.append('\n').append(messageText(last));
            }
            view.setText(text);
            return view;
        }
    }
}
