/*
 * Opens a one-to-one chat with the user named in the "userId" extra. Unless "donotsave" is true,
 * it first updates or inserts a local ChatModel row keyed by the lowercased id, turning relative
 * avatar paths into absolute URLs. It then closes on an empty id, sends the user to login if the
 * chat client has never logged in, or otherwise hosts an EaseChatFragment. Activity results and
 * back presses are forwarded to that fragment, and onDestroy re-registers the global message
 * listener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.chat.ChatModel;
import com.dorsatra.dzpy.utils.ChatManager;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ChattingActivity extends BaseActivity{
    EaseChatFragment chatFragment;
    long chatTimestamp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatting);

        // The lowercased id is the key for the local row and the fragment argument; friendId keeps
        // the original casing.
        String userId = this.getIntent().getStringExtra("userId").toLowerCase();
        if(!this.getIntent().getBooleanExtra("donotsave",false)) {
            String friendId=this.getIntent().getStringExtra("userId");
            String friendname=getIntent().getStringExtra("name");
            String my_avatar = ParseUser.getCurrentUser().getString("avatar");
            String friend_avatar=getIntent().getStringExtra("to_avatar");
            String friend_sex=this.getIntent().getStringExtra("sex");


            // A relative path gets imageBaseUrl prepended, e.g. "a/b.jpg" becomes imageBaseUrl +
            // "a/b.jpg"; http and https URLs are kept as they are.
            if (!TextUtils.isEmpty(my_avatar) && !(my_avatar.startsWith("http://")) && !(my_avatar.startsWith("https://"))) {
                my_avatar = ImageUtils.imageBaseUrl + my_avatar;
            }

            if (!TextUtils.isEmpty(friend_avatar) && !(friend_avatar.startsWith("http://")) && !(friend_avatar.startsWith("https://"))) {
                friend_avatar = ImageUtils.imageBaseUrl + friend_avatar;
            }


            // Updates the first row matching the uid by its database id; if none exists, a new row
            // is inserted, with saveThrows throwing on failure.
            List<ChatModel>  chatModelList = DataSupport.where("uid = ?",userId).find(ChatModel.class);
            if(chatModelList.size() > 0){
                chatModelList.get(0).setNick(friendname);
                chatModelList.get(0).setAvatar(friend_avatar);
                chatModelList.get(0).setUid(userId);
                chatModelList.get(0).setSex(friend_sex);
                chatModelList.get(0).update(chatModelList.get(0).getId());
            }else {
                 ChatModel chatModel = new ChatModel(userId,friend_avatar,friendname,friend_sex,userId.hashCode(),friendId);
                chatModel.saveThrows();
            }

        }
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else if (!EMClient.getInstance().isLoggedInBefore()) {
            /**
             * 如果用户没有登录聊天服务器，直接返回到登录页面
             */
            Toast toast = Toast.makeText(PinApplication.getInstance(), "验证失败，请重新登录。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            chatFragment = new EaseChatFragment();
            // 传入参数
            Bundle args = new Bundle();
            args.putInt("chatType", 1);
            args.putString("userId", userId);

            args.putString("myid", ParseUser.getCurrentUser().getObjectId());
            args.putString("myname",FollowHelper.getNickname(ParseUser.getCurrentUser(),true));
            // The raw avatar field is passed here, without the base-URL prefix applied above.
            args.putString("myavatar",ParseUser.getCurrentUser().getString("avatar"));
            chatFragment.setChatFragmentListener(new ChatEventListener(this));
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container,chatFragment).commit();
            // The keyboard resize helper is attached only on API 19.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                SoftKeyboardResizer.attachTo(this);
            }
        }

    }



    void searchUserByObjectId(String objectId) {
        ParseQuery<ParseUser> userQuery = new ParseQuery<>(
                "_User");
        // A contains match on objectId; results go to UserLoadCallback along with the searched id.
        userQuery.whereContains("objectId", objectId);
        userQuery.findInBackground(new UserLoadCallback(this, objectId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so message handling is restored once this chat screen is
        // gone.
        ChatManager.getInstance().registerMessageListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment can handle results of activities it started.
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes is left entirely to the fragment.
        chatFragment.onBackPressed();
    }

    @Override
    public void onResume() {

        super.onResume();

    }



}
