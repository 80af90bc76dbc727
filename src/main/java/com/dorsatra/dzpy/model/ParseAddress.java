/*
 * Maps a user's delivery address onto the Parse class OPAddress, with name, phone, zone, street
 * address, owning user and a default flag. Several Java names differ from the stored keys: zone is
 * kept under city, the phone under tel, and getCity reads location, which no setter here writes.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName("OPAddress")
public class ParseAddress extends ParseObject {

    public static ParseAddress createItem(){
        return (ParseAddress)ParseObject.create("OPAddress");
    }

    /**
     * Builds a pointer that carries only the objectId and no loaded fields.
     */
    public static ParseAddress createItem(String objectId){
        return (ParseAddress)ParseAddress.createWithoutData("OPAddress",objectId);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name",name);

    }

    public String getZone() {
        return getString("city");
    }

    public String getCity(){
        return getString("location");
    }
    public void setZone(String zone) {
        put("city",zone);
    }

    public String getTel() {
        return getString("tel");
    }

    /**
     * Stores the mobile number under tel, the same key getTel reads.
     */
    public void setMobile(String mobile) {
        put("tel",mobile);
    }

    public ParseUser getUser() {
        return getParseUser("user");
    }

    public void setUser(ParseUser user) {
        put("user",user);
    }



    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        put("address",address);
    }

    public boolean isDefault() {
        return getBoolean("isDefault");
    }

    public void setDefault(boolean aDefault) {
        put("isDefault",aDefault);
    }

    /**
     * Unfiltered query over OPAddress; callers add their own constraints.
     */
    public static ParseQuery<ParseAddress> getQuery() {
        return new ParseQuery<ParseAddress>("OPAddress");
    }
}
