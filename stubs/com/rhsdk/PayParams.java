// Stand-in for the channel SDK's order (com.rhsdk): keeps what it is given, so the pay stand-in
// can log it.
package com.rhsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void setAmount(int v) { mValues.put("Amount", v); }
    public void setPrice(int v) { mValues.put("Price", v); }
    public void setCount(int v) { mValues.put("Count", v); }
    public void setCoinNum(int v) { mValues.put("CoinNum", v); }
    public void setProductId(String v) { mValues.put("ProductId", v); }
    public void setProductName(String v) { mValues.put("ProductName", v); }
    public void setProductDesc(String v) { mValues.put("ProductDesc", v); }
    public void setRoleName(String v) { mValues.put("RoleName", v); }
    public void setRoleLevel(int v) { mValues.put("RoleLevel", v); }
    public void setRoleId(String v) { mValues.put("RoleId", v); }
    public void setExtension(String v) { mValues.put("Extension", v); }
    public void setServerId(String v) { mValues.put("ServerId", v); }
    public void setServerName(String v) { mValues.put("ServerName", v); }
    public void setVip(String v) { mValues.put("Vip", v); }
    public void setCpOrderId(String v) { mValues.put("CpOrderId", v); }

    @Override
    public String toString() {
        return "PayParams" + mValues;
    }
}
