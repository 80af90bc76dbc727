// Local stand-in for the EaseUI library (Easemob's chat UI): the one-to-one chat screen. It lists
// the logged-in user's conversation with the "userId" argument (a plain ListView, oldest first,
// marked read as shown) and sends the text typed in its EditText through EMChatManager when the
// send button is tapped. Each sent message carries the sender's profile as attributes (from_name,
// from_avatar, user_id and realId, from the myname / myavatar / myid arguments), which the app
// reads on the receiving side. While shown it listens for messages itself: those of this
// conversation refresh the list and go to the app's listener; others go to the notifier. The app's
// listener is told when the screen becomes active and when it is left.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends EaseBaseFragment {

    /** The app's hook into the chat screen. */
    public interface EaseChatFragmentListener {
        /** A message of this conversation arrived while the screen is shown. */
        void onMessageReceived(EMMessage message);

        /** A command message of this conversation arrived (its action). */
        void onCmdMessageReceived(String action);

        /** The screen is left: the app's own listener may take messages again. */
        void onChatInactive();

        /** The screen is active: it takes the messages itself. */
        void onChatActive();
    }

    protected String toChatUsername;
    private String myId;
    private String myName;
    private String myAvatar;

    private EaseChatFragmentListener chatFragmentListener;
    private ListView listView;
    private EditText inputView;
    private Button sendButton;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EMMessageListener messageListener = new ChatMessageListener();

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = dp(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(pad, pad / 2, pad, pad / 2);
        inputView = new EditText(context);
        inputView.setMaxLines(4);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
            myId = args.getString("myid");
            myName = args.getString("myname");
            myAvatar = args.getString("myavatar");
        }
        if (toChatUsername != null) {
            toChatUsername = toChatUsername.toLowerCase();
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatFragmentListener != null) {
            chatFragmentListener.onChatActive();
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (chatFragmentListener != null) {
            chatFragmentListener.onChatInactive();
        }
    }

    /** Reloads the conversation's messages into the list and marks them read. */
    public void refresh() {
        messages.clear();
        EMConversation conversation = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    /** Back: closes the chat screen. */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Sends text to the peer, with the sender's profile attributes; empty text is not sent. */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (myName != null) {
            message.setAttribute("from_name", myName);
        }
        if (myAvatar != null) {
            message.setAttribute("from_avatar", myAvatar);
        }
        if (myId != null) {
            message.setAttribute("user_id", myId);
            message.setAttribute("realId", myId);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (inputView != null) {
            inputView.setText("");
        }
        refresh();
    }

    private void onMessagesReceived(List<EMMessage> received) {
        boolean mine = false;
        for (EMMessage message : received) {
            if (message.getChatType() == EMMessage.ChatType.Chat
                    && message.getUserName().equals(toChatUsername)) {
                mine = true;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageReceived(message);
                } else {
                    EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                }
            } else {
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
        }
        if (mine && isAdded()) {
            refresh();
        }
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private class ChatMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(final List<EMMessage> list) {
            final List<EMMessage> copy = new ArrayList<>(list);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onMessagesReceived(copy);
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            // The local chat service carries text messages only; no command message arrives.
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            int pad = dp(parent.getContext(), 8);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            String name;
            if (sent) {
                name = !TextUtils.isEmpty(myName) ? myName : message.getFrom();
            } else {
                String fromName = message.getStringAttribute("from_name", "");
                name = !TextUtils.isEmpty(fromName) ? fromName : displayName(message.getFrom());
            }
            view.setGravity(sent ? Gravity.END : Gravity.START);
            view.setText(name + "\n" + messageText(message));
            return view;
        }
    }
}
