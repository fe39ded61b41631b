/*
 * Tests submitUserInfo after a login: every action sends the statistics request (tj), and creating
 * a role or levelling up also sends report_role. Requests run in the background, so each test
 * waits for the expected number of server log entries.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import org.junit.Test;

/** Job 7: the activity statistics and, for a new role or a level up, the role report. */
public class SubmitUserInfoTest extends SdkTestBase {

    private CSMasterPlatformSubUserInfo role(String userName) {
        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo();
        role.setUserName(userName);
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("2");
        role.setZoneId("s1");
        role.setZoneName("一服");
        return role;
    }

    @Test
    public void createRoleReportsTheRoleWithTheLoginsTokenCookieAndCsrfHeader() {
        String userName = login().getUserName();
        // CREATE_ROLE triggers both requests, tj first and then report_role.
        sdk.submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, role(userName));
        await(() -> server.getLog().size() == 3);
        assertEquals("[login 1, tj 1, report_role 1]", server.getLog().toString());
    }

    @Test
    public void enterServerSendsOnlyTheStatistics() {
        String userName = login().getUserName();
        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role(userName));
        await(() -> server.getLog().size() == 2);
        // Settling after two entries gives a third request time to arrive, so its absence means
        // none was sent.
        settle();
        assertEquals("[login 1, tj 1]", server.getLog().toString());
    }

    @Test
    public void newChannelBuildPostsTheStatisticsThroughTheGateway() {
        setOutApkType(2);
        String userName = login().getUserName();
        sdk.submitUserInfo(activity, CSMasterGameAction.UPGRADE, role(userName));
        await(() -> server.getLog().size() == 3);
        // "gateway>tj" shows that the new package type sends the statistics through the URL_SWITCH
        // gateway.
        assertEquals("[login_new 1, gateway>tj 1, report_role 1]", server.getLog().toString());
    }
}
