// Stand-in for the channel SDK's role report (com.rhsdk): keeps what it is given, so the role
// stand-ins can log it.
package com.rhsdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void setMoneyNum(int v) { mValues.put("MoneyNum", v); }
    public void setRoleLevelUpTime(int v) { mValues.put("RoleLevelUpTime", v); }
    public void setRoleID(String v) { mValues.put("RoleID", v); }
    public void setRoleName(String v) { mValues.put("RoleName", v); }
    public void setRoleLevel(String v) { mValues.put("RoleLevel", v); }
    public void setServerName(String v) { mValues.put("ServerName", v); }
    public void setRoleCreateTime(int v) { mValues.put("RoleCreateTime", v); }
    public void setVip(String v) { mValues.put("Vip", v); }
    public void setRoleGender(int v) { mValues.put("RoleGender", v); }
    public void setServerID(int v) { mValues.put("ServerID", v); }
    public void setProfessionID(String v) { mValues.put("ProfessionID", v); }
    public void setProfessionName(String v) { mValues.put("ProfessionName", v); }
    public void setPower(String v) { mValues.put("Power", v); }
    public void setPartyID(String v) { mValues.put("PartyID", v); }
    public void setPartyName(String v) { mValues.put("PartyName", v); }
    public void setPartyRoleId(String v) { mValues.put("PartyRoleId", v); }
    public void setPartyRoleName(String v) { mValues.put("PartyRoleName", v); }
    public void setPartyMasterID(String v) { mValues.put("PartyMasterID", v); }
    public void setPartyMasterName(String v) { mValues.put("PartyMasterName", v); }
    public void setFriendList(String v) { mValues.put("FriendList", v); }

    @Override
    public String toString() {
        return "RoleInfo" + mValues;
    }
}
