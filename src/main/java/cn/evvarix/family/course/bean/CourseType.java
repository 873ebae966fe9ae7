/*
 * Defines the fixed set of course categories; each constant overrides toString to return its own
 * Chinese display label, so printing or concatenating a constant shows that label, while name()
 * and valueOf still use the Java identifier.
 */
package cn.evvarix.family.course.bean;

public enum CourseType {
	preschoolEducation {
		@Override
		public String toString() {
			return "学前教育";
		}
	},
	primaryEducation {
		@Override
		public String toString() {
			return "小学教育";
		}
	},
	middleEducation {
		@Override
		public String toString() {
			return "初中教育";
		}
	},
	highEducation {
		@Override
		public String toString() {
			return "高中教育";
		}
	},
	secondaryEducation {
		@Override
		public String toString() {
			return "中技职高";
		}
	},
	foreignLanguageEducation {
		@Override
		public String toString() {
			return "外语方言";
		}
	},
	computerEducation {
		@Override
		public String toString() {
			return "计算机家教";
		}
	},
	universityEducation {
		@Override
		public String toString() {
			return "大学辅导";
		}
	},
	artEducation {
		@Override
		public String toString() {
			return "艺术乐器";
		}
	},
	chessSportsEducation {
		@Override
		public String toString() {
			return "棋类体育";
		}
	},
	otherEducation {
		@Override
		public String toString() {
			return "其他兼职";
		}
	},
	studyAbroadEducation {
		@Override
		public String toString() {
			return "留学";
		}
	}
}
