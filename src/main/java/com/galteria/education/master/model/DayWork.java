/*
 * Serializable day timetable split into a morning and an afternoon part, each wrapping a list of
 * lesson entries. The two print methods turn either list into text with one line per lesson. They
 * return an empty string when the part or its list is missing, so callers never receive null.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

public class DayWork implements Serializable {

    /**
     * shangwus : {"shangwus":[{"class":"1","section":"第一节","schoolId":2,"subjectName":"语文","timePeriod":"08:00-08:40","content":"","grade":"","cleanStuName":"","classId":2},{"class":"2","section":"第2节","schoolId":2,"subjectName":"英语","timePeriod":"08:00-08:40","content":"提高听说读写能力","grade":"","cleanStuName":"","classId":2},{"class":"3","section":"第3节","schoolId":2,"subjectName":"数学","timePeriod":"08:00-08:40","content":"提高数学能力","grade":"","cleanStuName":"","classId":2},{"class":"4","section":"第4节","schoolId":2,"subjectName":"体育","timePeriod":"08:00-08:40","content":"","grade":"","cleanStuName":"","classId":2}],"classId":"2"}
     * xiawus : {"xiawus":[{"class":"1","section":"第5节","schoolId":2,"subjectName":"语文","timePeriod":"08:00-08:40","content":"","grade":"","cleanStuName":"","classId":2},{"class":"2","section":"第6节","schoolId":2,"subjectName":"语文","timePeriod":"08:00-08:40","content":"","grade":"","cleanStuName":"","classId":2},{"class":"3","section":"第7节","schoolId":2,"subjectName":"数学","timePeriod":"08:00-08:40","content":"","grade":"","cleanStuName":"","classId":2},{"class":"4","section":"第8节","schoolId":2,"subjectName":"语文","timePeriod":"08:00-08:40","content":"提高语文能力","grade":"","cleanStuName":"","classId":2}],"classId":"2"}
     */

    private Shangwus shangwus;
    private Xiawus xiawus;

    public Shangwus getShangwus() {
        return shangwus;
    }

    public void setShangwus(Shangwus shangwus) {
        this.shangwus = shangwus;
    }

    public Xiawus getXiawus() {
        return xiawus;
    }

    public void setXiawus(Xiawus xiawus) {
        this.xiawus = xiawus;
    }

    /**
     * Each afternoon entry adds section, a dot, the subject name and a newline. Entries with
     * section S5 and subject Math give "S5.Math\n", and the last line also ends in a newline.
     */
    public String printXiawus(){
        String content="";
        if(this.xiawus!=null&&this.xiawus.getXiawus()!=null){
            // Builds the lines in a buffer so the list is joined in a single pass.
            StringBuffer sb = new StringBuffer();
            for(Xiawu x:this.xiawus.getXiawus()){
                sb.append(x.getSection()+"."+x.getSubjectName()+"\n");
            }
            content = sb.toString();
        }
        return content;
    }

    /**
     * Same format as printXiawus for the morning list: section S1 and subject Art give "S1.Art\n".
     */
    public String printShangwus(){
        String content="";
        if(this.shangwus!=null&&this.shangwus.getShangwus()!=null){
            StringBuffer sb = new StringBuffer();
            for(Shangwu x:this.shangwus.getShangwus()){
                sb.append(x.getSection()+"."+x.getSubjectName()+"\n");
            }
            content = sb.toString();
        }
        return content;
    }
}
