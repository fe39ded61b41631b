/*
 * Actions a role report can carry, sent lowercased, as enter_server, in the statistics form.
 */
package com.cs.master.contacts;

/**
 * 上报的游戏行为: 进入服务器, 创建角色, 角色升级
 */
public enum CSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, UPGRADE
}
