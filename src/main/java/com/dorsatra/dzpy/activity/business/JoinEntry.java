/*
 * Pairs a group member with the time they joined, for the member list adapter. The one-argument
 * constructor makes a builder instance that turns parallel user and order lists into entries.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.OrderItem;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class JoinEntry {
   final JoinGroupActivity activity;
   ParseUser user;
   Date joinTime;
   public ParseUser getUser() {
      return this.user;
   }

   public Date getJoinTime() {
      return this.joinTime;
   }

   public JoinEntry(JoinGroupActivity activity, ParseUser user, Date joinTime) {
      this.activity = activity;
      this.user = user;
      this.joinTime = joinTime;
   }

   public JoinEntry(JoinGroupActivity activity) {
      this.activity = activity;
   }

   // Pairs each user with the creation time of the order at the same index
   public List<JoinEntry> buildEntries(List<ParseUser> users, List<OrderItem> orders) {
      ArrayList list = new ArrayList();
      // The loop follows the user count, so orders needs at least as many items as users, or get
      // throws IndexOutOfBoundsException.
      int size = users.size();

      for(int i = 0; i < size; ++i) {
         list.add(new JoinEntry(this.activity, users.get(i), orders.get(i).getCreatedAt()));
      }

      return list;
   }
}
