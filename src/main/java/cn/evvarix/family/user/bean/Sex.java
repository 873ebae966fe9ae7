/*
 * Gender options, each giving its own Chinese display label through an overridden getName.
 */
package cn.evvarix.family.user.bean;

/**
 * 性别
 */
public enum Sex {
	NONE {
		public String getName() {
			return "男女不限";
		}
	},
	MAN {
		public String getName() {
			return "男";
		}
	},
	WOMAN {
		public String getName() {
			return "女";
		}
	};
	public abstract String getName();
}
