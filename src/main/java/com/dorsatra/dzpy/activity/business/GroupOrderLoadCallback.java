/*
 * Populates the join-group screen from a fetched group order. It stores the order and product on
 * the activity, fills the price and title views, builds the member list and the avatar grid, then
 * branches on the order's status. An open "group" order past one day is marked "fail" and saved;
 * otherwise it starts a countdown and sets the action button from isJoin. The "fail" and "success"
 * statuses only set labels and the status icon.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.GroupOrder;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

class GroupOrderLoadCallback implements GetCallback<GroupOrder> {
   final JoinGroupActivity activity;
   GroupOrderLoadCallback(JoinGroupActivity activity) {
      this.activity = activity;
   }

   // Parse entry point; forwards to the typed handler.
   @Override
   public void done(GroupOrder groupOrder, ParseException e) {
      onOrderLoaded(groupOrder, e);
   }

   public void onOrderLoaded(GroupOrder groupOrder, ParseException e) {
      // A null order leaves the screen untouched; a failed lookup, not a missing order, is shown.
      if(groupOrder!=null){
         this.activity.groupOrder = groupOrder;
         this.activity.actionButton.setEnabled(true);
         ParseObject groupProduct = groupOrder.getParseObject("groupProduct");
         this.activity.groupPrice.setText(groupProduct.getInt("personNum")+"人团：");
         this.activity. product =(ProductItem)groupProduct.getParseObject("product");
         this.activity.productName.setText(this.activity.product.getTitle());
         ImageUtils.displayStoredImage(this.activity.product.getImage(),this.activity.productImage,true);
         // The group price is kept as a float and shown with a currency prefix, so 19.9 becomes
         // "￥19.9".
         this.activity.unitPrice =(float)groupProduct.getDouble("groupPrice");
         this.activity.productSpec.setText("￥"+this.activity.unitPrice);
         this.activity.actionButton.setText("我来开个团");
         this.activity.originalPrice.setText("单人价￥" + this.activity.product.getDouble("salePrice"));
         List orders = groupOrder.getOrders();
         // The main order and main user go to index 0, matching GroupOrderUserAdapter, which
         // labels position 0 as the opener. The two lists must stay the same length, because
         // buildEntries indexes orders by each user index.
         orders.add(0, this.activity.groupOrder.getMainOrder());
         List users = groupOrder.getUsers();
         users.add(0, this.activity.groupOrder.getMainUser());
         GroupOrderUserAdapter groupOrderUserAdapter = new GroupOrderUserAdapter(this.activity, this.activity.getApplication(), new JoinEntry(activity).buildEntries(users,orders));
         activity.memberList.setAdapter(groupOrderUserAdapter);
         activity.memberList.setVisibility(View.GONE);
         int personNum = groupProduct.getInt("personNum");
         // Pad with empty slots up to the group size
         for(int i=0;i<personNum;i++){
             if(users.size()<i+1){
                 users.add(null);
             }
         }
         this.activity.productList.setAdapter(new GroupAvatarAdapter(this.activity, this.activity.getApplication(), users));
         String groupStatus = groupOrder.getString("status");
         if ("group".equals(groupStatus)) {
            Date orderDate = groupOrder.getCreatedAt();
            // A group expires one day after it was opened
            Date expireDate = new Date(orderDate.getTime() + 86400000L);
            Date nowDate = new Date(System.currentTimeMillis());
            // An expired open group is marked "fail" and saved in the background without waiting,
            // so the failure label shows even if that save fails.
            if (expireDate.before(nowDate)) {
               this.activity.isOwnGroup = false;
               this.activity.statusIcon.setVisibility(View.VISIBLE);
               this.activity.findViewById(R.id.slog).setVisibility(View.GONE);
               groupOrder.setStatus("fail");
               groupOrder.saveInBackground();
               String failText = "还差" + groupOrder.getInt("lackNum") + "人,此团已失效";
               SpannableStringBuilder red = new SpannableStringBuilder(failText);
               // The span covers index 2 to 3, the first character after the two-character prefix,
               // so a count of 5 is fully red while a count of 12 colours only the 1.
               red.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.span_red)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               this.activity.countdownLabel.setText(red);
            } else {
               this.activity.findViewById(R.id.slog).setVisibility(View.VISIBLE);
               this.activity.statusIcon.setVisibility(View.GONE);
               int lackNum = this.activity.groupOrder.getInt("lackNum");
               String lackText = "还差" + lackNum + "人,加入立即发货";
               SpannableStringBuilder lackBuilder = new SpannableStringBuilder(lackText);
               lackBuilder.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.span_red)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               this.activity.countdownLabel.setText(lackBuilder);
               this.activity.countdownTimer = io.github.erehmi.countdown.CountDownTask.create();
               // Counts down 86400 seconds from the order's creation time, the same one-day window
               // as the expiry check above.
               this.activity.startCountdown(this.activity.countdownTimer, orderDate, 86400, this.activity.countdownHours, this.activity.countdownMinutes, this.activity.countdownSeconds);
               // Within this method, isOwnGroup becomes true only on this branch, when isJoin is
               // false.
               if (!groupOrder.isJoin()) {
                  this.activity.isOwnGroup = true;
                  this.activity.actionButton.setText("我要参团");
               } else {
                  this.activity.isOwnGroup = false;
                  this.activity.actionButton.setText("还差" + lackNum + "人拼团成功");
               }
            }
         } else if (groupOrder.getString("status").equals("fail")) {
            this.activity.statusIcon.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.slog).setVisibility(View.VISIBLE);
            String failText = "还差" + this.activity.groupOrder.getInt("lackNum") + "人,此团已失效";
            SpannableStringBuilder failBuilder = new SpannableStringBuilder(failText);
            failBuilder.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.span_red)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.activity.countdownLabel.setText(failBuilder);
         } else if (groupOrder.getString("status").equals("success")) {
            this.activity.statusIcon.setVisibility(View.VISIBLE);
            this.activity.statusIcon.setImageResource(R.drawable.group_success_stamp);
            this.activity.findViewById(R.id.slog).setVisibility(View.GONE);
            int memberCount = groupProduct.getInt("personNum");
            this.activity.countdownLabel.setText(memberCount + "人参团");
            this.activity.isOwnGroup = false;
            this.activity.actionButton.setText("我也开个团");
         }
      } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
         this.activity.showToast("网络连接失败，请重试");
      }
   }
}
