// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds what its setters are given, for the SDK to send. */
public class JuHePayInfo {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setProductName(String productName) {
        fields.put("productName", productName);
    }

    public void setProductId(String productId) {
        fields.put("productId", productId);
    }

    public void setCpOrderId(String cpOrderId) {
        fields.put("cpOrderId", cpOrderId);
    }

    public void setProductDesc(String productDesc) {
        fields.put("productDesc", productDesc);
    }

    public void setProductPrice(String productPrice) {
        fields.put("productPrice", productPrice);
    }

    public void setProductNumber(String productNumber) {
        fields.put("productNumber", productNumber);
    }

    public void setExtra(String extra) {
        fields.put("extra", extra);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public String getCpOrderId() {
        return fields.get("cpOrderId");
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
