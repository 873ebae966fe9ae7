package cn.evvarix.family.teacher.bean;

import java.io.Serializable;

/**
 * One row of a timetable: a time slot and the course name for each of the seven days.
 */
public class CourseItem implements Serializable {
	/**
	 * 课程表的一项,一个时间段内所有课程
	 */
	private static final long serialVersionUID = -3193026749541365258L;
	private String time; // 时间
	private String[] data; // 一周中的各个课程名,代表一周七天的课程

	/**
	 * data[0]-data[6]一周七天的课程
	 * @param time 课程时间
	 * @param course_1 周课程1
	 * @param course_2 周课程2
	 * @param course_3 周课程3
	 * @param course_4 周课程4
	 * @param course_5 周课程5
	 * @param course_6 周课程6
	 * @param course_7 周课程7
	 */
	public CourseItem(String time, String course_1, String course_2,
			String course_3, String course_4, String course_5, String course_6,
			String course_7) {
		super();
		this.time = time;
		// Always seven entries, index 0 to 6, in argument order; null names are kept as given.
		data = new String[] { course_1, course_2, course_3, course_4, course_5,
				course_6, course_7 };
	}

	/**
	 * 获得一周中的课程的课程名，指定getTime()中的时间。<br/>
	 * @return String[] 课程名
	 */
	public String[] getData() {
		// Returns the internal array itself, so writes to it change this item.
		return data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
