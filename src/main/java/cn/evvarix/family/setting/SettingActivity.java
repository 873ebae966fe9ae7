/*
 * Declares an activity that adds no members to FamilyActivity.
 */
package cn.evvarix.family.setting;

import cn.evvarix.family.common.basecomponent.FamilyActivity;

public class SettingActivity extends FamilyActivity {
}
