package cn.evvarix.family.user.activity;

import cn.evvarix.family.common.basecomponent.FamilyActivity;

/**
 * 第三方登录
 *
 */
public class ThirdPartyLoginActivity extends FamilyActivity {
}
