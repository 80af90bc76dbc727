package com.dorsatra.dzpy.model;

/**
 * The user's preferences as SharedPrefsUtils reads them: each setter's name minus "set" is the
 * preference key.
 */
public class UserModel {

    public static class ResultsEntity {
        private String UserId;
        private String Pharmacy_id;
        private String Mobile;
        private int Message;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getPharmacy_id() {
            return Pharmacy_id;
        }

        public void setPharmacy_id(String pharmacy_id) {
            Pharmacy_id = pharmacy_id;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        /** Count of new messages (pref "Message"; HomePageFragment's badge). */
        public int getMessage() {
            return Message;
        }

        public void setMessage(int message) {
            Message = message;
        }
    }
}
