// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds what its setters are given, for the SDK to send. */
public class JuHeGameData {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setRoleCreateTime(String roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleVip(String roleVip) {
        fields.put("roleVip", roleVip);
    }

    public void setRolePower(String rolePower) {
        fields.put("rolePower", rolePower);
    }

    public void setRoleParty(String roleParty) {
        fields.put("roleParty", roleParty);
    }

    public void setRoleBalance(String roleBalance) {
        fields.put("roleBalance", roleBalance);
    }

    public void setRoleReincarnation(String roleReincarnation) {
        fields.put("roleReincarnation", roleReincarnation);
    }

    public void setExtendInfo(String extendInfo) {
        fields.put("extendInfo", extendInfo);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
