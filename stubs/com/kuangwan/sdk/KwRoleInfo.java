/*
 * Stand-in for the channel SDK (package com.kuangwan.sdk), a sign-in and billing service: plain
 * answers with no screens, only the members that the plugin, the host example and the tests call.
 */
package com.kuangwan.sdk;

public class KwRoleInfo {

    public final String roleId;
    public final String roleName;
    public final String roleLevel;
    public final String partyName;
    public final double balance;
    public final String serverId;
    public final String serverName;
    public final String vipLevel;
    public final String type;

    public KwRoleInfo(String roleId, String roleName, String roleLevel, String partyName, double balance,
            String serverId, String serverName, String vipLevel, String type) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.balance = balance;
        this.serverId = serverId;
        this.serverName = serverName;
        this.vipLevel = vipLevel;
        this.type = type;
    }
}
