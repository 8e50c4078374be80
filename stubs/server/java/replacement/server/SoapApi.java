/*
 * Replacement for the school's servers, written for the tests and runs of this project: the older
 * SOAP web service under /hxt/services/. Methods are found by name, arguments by position, and
 * each answers the JSON text {"isSuccess":..,"message":..,"data":..} the screens parse.
 */
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;

final class SoapApi {

	private final Store s;

	SoapApi(Store s) {
		this.s = s;
	}

	/** The JSON text for the method; IllegalArgumentException for a method it does not know. */
	String call(String method, List<String> a) {
		switch (method) {
			case "addDailyFoodLog": {
				String date = a.get(3).split("星期")[0].trim();
				JSONObject f = s.find("foods", x -> x.getString("foodDate").equals(date)
						&& x.getString("schoolId").equals(a.get(2))).stream().findFirst().orElse(null);
				if (f == null) {
					f = new JSONObject(true);
					f.put("schoolId", num(a.get(2)));
					f.put("foodDate", date);
					s.insert("foods", "foodId", f);
				}
				f.put("weekday", a.get(4));
				f.put("foodDetail", a.get(5));
				return ok(null);
			}
			case "findMailboxMessage": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject m : Store.sortDesc(s.find("mails", m -> m.getIntValue("parentId") <= 0
						&& (!Store.blank(a.get(0)) && a.get(0).equals(m.getString("presidentId"))
						|| !Store.blank(a.get(1)) && a.get(1).equals(m.getString("sendId")))), "creTime", "emailId")) {
					out.add(s.mailView(m));
				}
				return ok(Store.page(out, num(a.get(2)), num(a.get(3))));
			}
			case "deleteMessageLog":
				s.deleteMail(a.get(2));
				return ok(null);
			case "findReplyByMessageId": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject m : s.replies("mails", "emailId", a.get(0), "creTime")) {
					out.add(s.mailView(m));
				}
				return ok(out);
			}
			case "addMailboxMessageLog": {
				JSONObject m = new JSONObject(true);
				m.put("title", a.get(4));
				m.put("content", a.get(5));
				m.put("sendId", num(a.get(3)));
				m.put("presidentId", num(a.get(2)));
				m.put("parentId", num(a.get(6)));
				m.put("creTime", Store.now());
				m.put("isReaded", 0);
				m.put("isReply", "0");
				m.put("endTime", "");
				JSONObject parent = s.row("mails", "emailId", a.get(6));
				if (parent != null) {
					m.put("presidentId", parent.get("presidentId"));
					parent.put("isReply", "1");
				}
				s.insert("mails", "emailId", m);
				return ok(null);
			}
			case "updateMessageReadState": {
				JSONObject m = s.row("mails", "emailId", a.get(2));
				if (m == null) {
					return fail("no such letter");
				}
				m.put("isReaded", 1);
				return ok(null);
			}
			case "findSchoolMasterBySchoolId":
				return ok(users(s.find("users", u -> Store.isPrincipal(u) && (Store.blank(a.get(0))
						|| a.get(0).equals(u.getString("schoolId"))))));
			case "findTeacherNotice": {
				JSONObject u = s.user(a.get(2));
				if (u == null) {
					return fail("no such user");
				}
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject n : s.teacherNotices(u, "2".equals(a.get(1)))) {
					out.add(s.noticeView(n));
				}
				return ok(Store.page(out, num(a.get(3)), num(a.get(4))));
			}
			case "deleteNoticeLog":
				s.deleteNotice(a.get(3));
				return ok(null);
			case "addJOBNoticeLog": {
				JSONObject n = new JSONObject(true);
				n.put("typeId", num(a.get(1)));
				n.put("userId", num(a.get(2)));
				n.put("titleImage", a.get(3));
				n.put("newsTitle", a.get(4));
				n.put("content", a.get(5));
				n.put("createTime", Store.now());
				n.put("releaseTime", Store.now());
				n.put("isRelease", 1);
				n.put("readCount", 0);
				n.put("receiveClasses", a.get(6));
				n.put("receiveSchool", num(a.get(7)));
				n.put("groupIds", a.size() > 8 ? a.get(8) : "");
				s.insert("notices", "noticeId", n);
				return ok(null);
			}
			case "findWeekEvaluate": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject e : s.evaluations(a.get(3), a.get(2), a.get(4), a.get(5))) {
					out.add(s.evaluationView(e));
				}
				return ok(Store.page(out, num(a.get(6)), num(a.get(7))));
			}
			case "deleteEvaluateByNewIdAndUserIdLog":
			case "modifyEvaluateByNewIdAndUserIdLog": {
				JSONObject e = s.row("evaluations", "newsId", a.get(1));
				if (e == null || !e.getString("sendId").equals(a.get(2))) {
					return fail("not the author's evaluation");
				}
				if (method.startsWith("delete")) {
					s.remove("evaluations", "newsId", a.get(1));
				} else {
					e.put("content", a.get(3));
				}
				return ok(null);
			}
			case "findStudentListByClassesId": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject st : s.find("students", st -> st.getString("classesId").equals(a.get(0)))) {
					out.add(s.studentView(st));
				}
				return ok(out);
			}
			case "sendEvaluateToStudentLog": {
				if (s.student(a.get(4)) == null) {
					return fail("no such student");
				}
				JSONObject e = new JSONObject(true);
				e.put("classesId", num(a.get(3)));
				e.put("studentId", num(a.get(4)));
				e.put("sendId", num(a.get(2)));
				e.put("content", a.get(5));
				e.put("createTime", Store.now());
				s.insert("evaluations", "newsId", e);
				return ok(null);
			}
			case "addScoreLog": {
				JSONObject sc = new JSONObject(true);
				sc.put("userId", num(a.get(0)));
				sc.put("studentId", num(a.get(2)));
				sc.put("subjectId", num(a.get(3)));
				sc.put("termId", num(a.get(4)));
				sc.put("rank", num(a.get(5)));
				sc.put("score", a.get(6));
				s.insert("scores", "scoreId", sc);
				return ok(null);
			}
			case "updateScoreLog": {
				JSONObject sc = s.row("scores", "scoreId", a.get(2));
				if (sc == null) {
					return fail("no such score");
				}
				sc.put("rank", num(a.get(3)));
				sc.put("score", a.get(4));
				return ok(null);
			}
			case "findSchoolSubject":
				return ok(s.rows("subjects"));
			case "findLifeSketchListByClassesId": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject l : Store.sortDesc(s.find("lifesketches", l -> l.getString("classesId").equals(a.get(0))),
						"createTime", "newId")) {
					out.add(s.sketchView(l));
				}
				return ok(Store.page(out, num(a.get(1)), num(a.get(2))));
			}
			case "addHealthKnowledgeLog":
			case "updateHealthKnowledgeLog": {
				boolean add = method.startsWith("add");
				JSONObject k = add ? new JSONObject(true) : s.row("knowledge", "hkId", a.get(2));
				if (k == null) {
					return fail("no such article");
				}
				k.put("title", a.get(add ? 2 : 3));
				k.put("content", a.get(add ? 3 : 4));
				k.put("receiveClasses", a.get(add ? 4 : 5));
				if (add) {
					k.put("userId", num(a.get(0)));
					k.put("creTime", Store.now());
					k.put("isRelease", 1);
					k.put("readCount", 0);
					s.insert("knowledge", "hkId", k);
				}
				return ok(null);
			}
			case "queryHealthRemind": {
				List<JSONObject> out = new ArrayList<>();
				// the principal (like for his classes) sees every reminder of the school
				JSONObject u = s.user(a.get(0));
				for (JSONObject r : Store.sortDesc(s.find("reminds", r -> r.getIntValue("parentId") <= 0
						&& (Store.blank(a.get(0)) || a.get(0).equals(r.getString("receiveId"))
						|| u != null && Store.isPrincipal(u))
						&& (Store.blank(a.get(2)) || s.student(r.get("studentId")) != null
						&& a.get(2).equals(s.student(r.get("studentId")).getString("classesId")))
						&& Store.inDates(r.getString("creTime"), a.get(3), a.get(4))), "creTime", "hrId")) {
					out.add(remindView(r));
				}
				return ok(Store.page(out, num(a.get(5)), num(a.get(6))));
			}
			case "addHealthRemindLog": {
				boolean reply = a.size() >= 7;
				JSONObject r = new JSONObject(true);
				r.put("content", a.get(reply ? 6 : 5));
				r.put("creTime", Store.now());
				r.put("sendId", num(a.get(reply ? 3 : 2)));
				r.put("receiveId", num(a.get(reply ? 2 : 1)));
				r.put("studentId", num(a.get(reply ? 4 : 3)));
				r.put("parentId", num(a.get(reply ? 5 : 4)));
				s.insert("reminds", "hrId", r);
				return ok(null);
			}
			case "findReplyRemind": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject r : s.replies("reminds", "hrId", a.get(0), "creTime")) {
					out.add(remindView(r));
				}
				return ok(out);
			}
			case "findTeacherByClassesId":
				return ok(users(s.teachersOfClass(a.get(0))));
			case "findBodyCheck": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject b : Store.sortDesc(s.ofStudents("bodyChecks", a.get(1), a.get(2), "date", a.get(3),
						a.get(4)), "date", "id")) {
					if (Store.blank(a.get(0)) || a.get(0).equals(b.getString("studentId"))) {
						out.add(s.healthView(b));
					}
				}
				return ok(Store.page(out, num(a.get(5)), num(a.get(6))));
			}
			case "findHealMedical": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject h : Store.sortDesc(s.ofStudents("healthRecords", a.get(1), a.get(2), "time", a.get(5),
						a.get(6)), "time", "id")) {
					JSONObject v = s.healthView(h);
					if (Store.blank(a.get(3)) || a.get(3).equals(v.getString("studentNo"))) {
						out.add(v);
					}
				}
				return ok(Store.page(out, num(a.get(7)), num(a.get(8))));
			}
			case "findFootprintByStudentIdAndTime": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject f : Store.sortDesc(s.find("footprints", f -> (Store.blank(a.get(0))
						|| a.get(0).equals(f.getString("studentId"))) && (Store.blank(a.get(1))
						|| a.get(1).equals(f.getString("time")))), "createTime", "id")) {
					out.add(s.healthView(f));
				}
				return ok(Store.page(out, num(a.get(2)), num(a.get(3))));
			}
			case "addReadCount": {
				JSONObject n = s.row("notices", "noticeId", a.get(0));
				if (n != null) {
					n.put("readCount", n.getIntValue("readCount") + 1);
				}
				return answer(n != null, n != null ? "success" : "no such notice", null);
			}
			case "addHomeWorkLog": {
				JSONObject h = new JSONObject(true);
				h.put("classesId", num(a.get(3)));
				h.put("sendId", num(a.get(2)));
				h.put("title", a.get(4));
				h.put("content", a.get(5));
				h.put("createTime", Store.now());
				s.insert("homeworks", "newsId", h);
				return ok(null);
			}
			case "modifyHomeWorkByNewIdAndUserIdLog": {
				JSONObject h = s.row("homeworks", "newsId", a.get(1));
				if (h == null || !h.getString("sendId").equals(a.get(2))) {
					return fail("not the author's homework");
				}
				h.put("title", a.get(3));
				h.put("content", a.get(4));
				return ok(null);
			}
			case "findAlbumPhoto": {
				JSONObject album = s.row("albums", "albumId", a.get(0));
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject ph : s.find("photos", ph -> ph.getString("albumId").equals(a.get(0)))) {
					JSONObject v = new JSONObject(true);
					int likes = s.find("photoLikes", l -> l.getIntValue("photoId") == ph.getIntValue("photoId")).size();
					v.put("albumId", ph.get("albumId"));
					v.put("albumName", album == null ? "" : album.getString("albumName"));
					v.put("photoDesc", ph.get("photodesc"));
					v.put("photoId", ph.getString("photoId"));
					v.put("photoUrl", ph.get("photourl"));
					v.put("praiseCount", likes);
					v.put("seeCount", 0);
					v.put("uploadTime", ph.get("uploadtime"));
					v.put("praiseFlag", false);
					out.add(v);
				}
				return ok(out);
			}
			case "addMessageLog": {
				JSONObject m = new JSONObject(true);
				m.put("title", a.get(4));
				m.put("content", a.get(5));
				m.put("sendId", num(a.get(3)));
				m.put("receiveId", num(a.get(2)));
				m.put("parentId", Math.max(0, num(a.get(6))));
				m.put("createTime", Store.now());
				m.put("isReply", 0);
				m.put("isReaded", 0);
				s.insert("messages", "messageId", m);
				return ok(null);
			}
			case "findTeacherByParent": {
				JSONObject u = s.user(a.get(0));
				if (u == null) {
					return fail("no such user");
				}
				if (!"2".equals(a.get(1))) {
					return ok(users(s.find("users", t -> t.getIntValue("userTypeId") == 3)));
				}
				List<JSONObject> teachers = new ArrayList<>();
				for (JSONObject c : s.classesOf(u)) {
					for (JSONObject t : s.teachersOfClass(c.get("classesId"))) {
						if (!teachers.contains(t)) {
							teachers.add(t);
						}
					}
				}
				return ok(users(teachers));
			}
			case "findClockRecptionById": {
				JSONObject c = s.row("clockRecords", "id", a.get(0));
				if (c == null) {
					return fail("no such record");
				}
				JSONObject st = s.student(c.get("studentId"));
				JSONObject v = Store.pick(c, "id", "studentId", "time", "marking");
				v.put("studentName", st == null ? "" : st.getString("studentName"));
				v.put("photoStr", c.getString("photo").substring(s.base.length()));
				return ok(v);
			}
			default:
				throw new IllegalArgumentException("unknown method " + method);
		}
	}

	private JSONObject remindView(JSONObject r) {
		JSONObject v = r.clone();
		JSONObject st = s.student(r.get("studentId"));
		v.put("sender", s.name(r.get("sendId")));
		v.put("receiver", s.name(r.get("receiveId")));
		v.put("studentName", st == null ? "" : st.getString("studentName"));
		return v;
	}

	private static List<JSONObject> users(List<JSONObject> users) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject u : users) {
			out.add(Store.pick(u, "userId", "userName", "realname", "userTypeId", "schoolId", "mobile"));
		}
		return out;
	}

	private static int num(String v) {
		return Store.blank(v) ? 0 : Integer.parseInt(v.trim());
	}

	private static String ok(Object data) {
		return answer(true, "success", data);
	}

	private static String fail(String message) {
		return answer(false, message, null);
	}

	/** All three keys always; addReadCount's screen reads "success" instead of "isSuccess". */
	private static String answer(boolean success, String message, Object data) {
		JSONObject a = new JSONObject(true);
		a.put("isSuccess", success);
		a.put("success", success);
		a.put("message", message);
		a.put("data", data);
		return JSON.toJSONString(a, SerializerFeature.WriteMapNullValue);
	}
}
