/*
 * User categories whose display label comes from toString, so printing or concatenating a constant
 * yields the Chinese label rather than the constant name.
 */
package cn.evvarix.family.user.bean;

/**
 * 用户类型
 */
public enum UserType {
	STUDENT {
		@Override
		public String toString() {
			return "学生";
		}
	},
	PARENT {
		@Override
		public String toString() {
			return "家长";
		}
	},
	TEACHER {
		@Override
		public String toString() {
			return "教师";
		}
	},
	INSTITUTION {
		@Override
		public String toString() {
			return "机构";
		}
	};
}
