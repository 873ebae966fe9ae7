/*
 * Three teacher categories whose toString returns the Chinese display label instead of the
 * constant name.
 */
package cn.evvarix.family.teacher.bean;

public enum TeacherType {
	 
	/**
	 * 机构教师
	 */
	INSTEACHER{
		@Override
		public String toString(){
			return "机构教师";
		}
	},
	/**
	 * 大学教师
	 */
	UNIVERSITYTEACHER{
		@Override
		public String toString(){
			return "大学教师";
		}
	},
	
	/**
	 * 在校学生
	 */
	STUDENTTEACHER{
		@Override
		public String toString(){
			return "在校学生";
		}
	}
}
