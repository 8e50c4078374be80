/*
 * Replacement for the school's servers, written for the tests and runs of this project: the
 * in-memory store that both the REST API (RestApi) and the SOAP web service (SoapApi) read and
 * write. It is loaded from the seed data file at every start, so each server starts afresh.
 */
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {

	/** A 1x1 PNG, served for every seeded image (decoders go by the content, not the name). */
	private static final byte[] PIXEL = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4XmNIW/UOAAN4Af9l5iofAAAAAElFTkSuQmCC");

	final String base;
	final JSONObject db;
	final Random random = new Random();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	/** token -> {userId, signCode} */
	private final Map<String, int[]> sessions = new HashMap<>();
	/** userId -> signCode of the newest login */
	private final Map<Integer, Integer> signCodes = new HashMap<>();
	/** mobile -> {code, issued millis} */
	private final Map<String, String[]> smsCodes = new HashMap<>();
	private int fileSeq;

	Store(Path data, String base) throws IOException {
		this.base = base;
		db = JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
		db.remove("_about");
		link(db);
	}

	/** Turns every "files/x" string into the absolute URL the server serves it at. */
	private Object link(Object v) {
		if (v instanceof JSONObject) {
			for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
				e.setValue(link(e.getValue()));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.size(); i++) {
				a.set(i, link(a.get(i)));
			}
		} else if (v instanceof String && ((String) v).startsWith("files/")) {
			String name = ((String) v).substring(6);
			files.put(name, name.matches(".*\\.(jpg|jpeg|png|gif)") ? PIXEL
					: ("seed file " + name).getBytes(StandardCharsets.UTF_8));
			return base + "/" + v;
		}
		return v;
	}

	// ---- tables

	@SuppressWarnings({"unchecked", "rawtypes"})
	List<JSONObject> rows(String table) {
		JSONArray a = db.getJSONArray(table);
		if (a == null) {
			a = new JSONArray();
			db.put(table, a);
		}
		return (List) a;
	}

	List<JSONObject> find(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows(table)) {
			if (p.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	JSONObject row(String table, String key, Object id) {
		for (JSONObject r : rows(table)) {
			if (String.valueOf(id).equals(r.getString(key))) {
				return r;
			}
		}
		return null;
	}

	JSONObject insert(String table, String key, JSONObject r) {
		Integer last = lastIds.get(table);
		if (last == null) {
			last = 0;
			for (JSONObject o : rows(table)) {
				last = Math.max(last, o.getIntValue(key));
			}
		}
		lastIds.put(table, last + 1);
		r.put(key, last + 1);
		rows(table).add(r);
		return r;
	}

	boolean remove(String table, String key, Object id) {
		return rows(table).removeIf(r -> String.valueOf(id).equals(r.getString(key)));
	}

	// ---- files

	String saveFile(String fileName, byte[] bytes) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		String name = ++fileSeq + (dot >= 0 ? fileName.substring(dot) : "");
		files.put(name, bytes);
		return base + "/files/" + name;
	}

	byte[] file(String name) {
		return files.get(name);
	}

	// ---- login state

	/** Issues a new token and signCode for the user; older signCodes of that user stop working. */
	String[] login(int userId) {
		int sign;
		do {
			sign = random.nextInt(Integer.MAX_VALUE);
		} while (Integer.valueOf(sign).equals(signCodes.get(userId)));
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, new int[]{userId, sign});
		signCodes.put(userId, sign);
		return new String[]{token, String.valueOf(sign)};
	}

	int signCode(int userId) {
		Integer s = signCodes.get(userId);
		return s == null ? 0 : s;
	}

	/** The user of the token, else 2000; 2002 when a newer login has replaced its signCode. */
	JSONObject session(String token, String sign) throws RestApi.Fail {
		int[] s = token == null ? null : sessions.get(token);
		JSONObject u = s == null ? null : user(s[0]);
		if (u == null) {
			throw new RestApi.Fail(2000);
		}
		if (s[1] != signCode(s[0]) || !String.valueOf(s[1]).equals(sign)) {
			throw new RestApi.Fail(2002);
		}
		return u;
	}

	String issueSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
		return code;
	}

	/** 0 when the code matches and is under 10 minutes old (it is then used up), else 4000 or 4010. */
	int useSms(String mobile, String code) {
		String[] c = smsCodes.get(mobile);
		if (c == null || !c[0].equals(code)) {
			return 4000;
		}
		smsCodes.remove(mobile);
		return System.currentTimeMillis() - Long.parseLong(c[1]) > 600000 ? 4010 : 0;
	}

	String lastSms(String mobile) {
		String[] c = smsCodes.get(mobile);
		return c == null ? null : c[0];
	}

	// ---- lookups shared by both APIs

	JSONObject user(Object id) {
		return row("users", "userId", id);
	}

	String name(Object userId) {
		JSONObject u = user(userId);
		return u == null ? "" : u.getString("realname");
	}

	String photo(Object userId) {
		JSONObject u = user(userId);
		return u == null ? "" : u.getString("userPhoto");
	}

	JSONObject student(Object id) {
		return row("students", "studentId", id);
	}

	String className(Object classesId) {
		JSONObject c = row("classes", "classesId", classesId);
		return c == null ? "" : c.getString("classesName");
	}

	String schoolName() {
		return db.getJSONObject("school").getString("schoolName");
	}

	int schoolId() {
		return db.getJSONObject("school").getIntValue("schoolId");
	}

	static boolean isPrincipal(JSONObject u) {
		return u.getIntValue("userTypeId") == 1;
	}

	/** All classes for the principal, the taught ones for a teacher, the children's for a parent. */
	List<JSONObject> classesOf(JSONObject u) {
		if (u == null) {
			return new ArrayList<>();
		}
		if (isPrincipal(u)) {
			return rows("classes");
		}
		List<String> ids = new ArrayList<>();
		for (Object id : list(u, "classIds")) {
			ids.add(String.valueOf(id));
		}
		for (JSONObject s : childrenOf(u)) {
			ids.add(s.getString("classesId"));
		}
		return find("classes", c -> ids.contains(c.getString("classesId")));
	}

	List<JSONObject> childrenOf(JSONObject u) {
		return find("students", s -> list(s, "parentIds").contains(u.getInteger("userId")));
	}

	List<JSONObject> studentsOf(JSONObject u) {
		if (u.getIntValue("userTypeId") == 2) {
			return childrenOf(u);
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : classesOf(u)) {
			out.addAll(find("students", s -> s.getIntValue("classesId") == c.getIntValue("classesId")));
		}
		return out;
	}

	List<JSONObject> groupsOf(JSONObject u) {
		return find("groups", g -> isPrincipal(u) || list(g, "memberIds").contains(u.getInteger("userId")));
	}

	List<JSONObject> teachersOfClass(Object classesId) {
		return find("users", u -> u.getIntValue("userTypeId") == 3
				&& list(u, "classIds").contains(Integer.valueOf(String.valueOf(classesId))));
	}

	static List<Object> list(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new ArrayList<>() : a;
	}

	/** The user as the app's user beans (Teacher, UpdataUser, SysUser) have it, with its lists. */
	JSONObject userView(JSONObject u) {
		JSONObject v = pick(u, "userId", "userTypeId", "schoolId", "userName", "realname", "sex", "birthday", "mobile",
				"userPhoto", "email", "signature", "state", "ctime", "lastTime", "lastIp");
		v.put("schoolName", schoolName());
		v.put("userTypeName", new String[]{"", "校长", "家长", "教师", "管理员"}[u.getIntValue("userTypeId") % 5]);
		v.put("signCode", signCode(u.getIntValue("userId")));
		List<JSONObject> classes = new ArrayList<>();
		for (JSONObject c : classesOf(u)) {
			classes.add(pick(c, "classesId", "classesName", "classesCode", "schoolId"));
		}
		List<JSONObject> students = new ArrayList<>();
		for (JSONObject s : studentsOf(u)) {
			students.add(pick(s, "studentId", "studentName", "classesId", "studentNo", "sex", "birthday", "address",
					"entryTime"));
			students.get(students.size() - 1).put("schoolId", schoolId());
		}
		List<JSONObject> groups = new ArrayList<>();
		for (JSONObject g : groupsOf(u)) {
			groups.add(pick(g, "groupId", "groupName"));
		}
		List<JSONObject> menus = new ArrayList<>();
		for (Object code : list(u, "roles")) {
			for (Object op : db.getJSONArray("operateTypes")) {
				JSONObject m = new JSONObject(true);
				m.put("moduleCode", code);
				m.put("operateType", op);
				m.put("menuId", String.valueOf(menus.size() + 1));
				menus.add(m);
			}
		}
		v.put("classesList", classes);
		v.put("studentList", students);
		v.put("groupList", groups);
		v.put("roleMenuList", menus);
		return v;
	}

	// ---- views shared by both APIs

	JSONObject studentView(JSONObject s) {
		JSONObject v = pick(s, "studentId", "studentName", "photo", "sex", "birthday", "studentNo", "classesId", "mobile",
				"address", "entryTime", "leaveTime", "parent");
		v.put("className", className(s.get("classesId")));
		v.put("schoolId", String.valueOf(schoolId()));
		return v;
	}

	JSONObject noticeView(JSONObject n) {
		JSONObject v = pick(n, "noticeId", "typeId", "userId", "newsTitle", "content", "titleImage", "createTime",
				"releaseTime", "isRelease", "readCount", "receiveClasses", "receiveSchool", "groupIds");
		v.put("creatorName", name(n.get("userId")));
		v.put("userPhoto", photo(n.get("userId")));
		v.put("typeName", new String[]{"", "学校公告", "教师通知", "班级通知"}[n.getIntValue("typeId") % 4]);
		List<String> names = new ArrayList<>();
		for (String id : ids(n.getString("receiveClasses"))) {
			names.add(className(id));
		}
		v.put("receiveClassesName", String.join(",", names));
		names.clear();
		for (String id : ids(n.getString("groupIds"))) {
			JSONObject g = row("groups", "groupId", id);
			if (g != null) {
				names.add(g.getString("groupName"));
			}
		}
		v.put("groupNames", String.join(",", names));
		List<JSONObject> attach = new ArrayList<>();
		for (JSONObject a : find("attachments", a -> a.getIntValue("otherId") == n.getIntValue("noticeId"))) {
			attach.add(pick(a, "attachmentId", "attachmentUrl", "attachmentType", "shortpic", "otherId", "otherTypeId"));
		}
		v.put("attachList", attach);
		return v;
	}

	/** Teacher notices sent by the user (sent) or meant for him (received: his groups, or any for the principal). */
	List<JSONObject> teacherNotices(JSONObject u, boolean sent) {
		int me = u.getIntValue("userId");
		List<String> groups = new ArrayList<>();
		for (JSONObject g : groupsOf(u)) {
			groups.add(g.getString("groupId"));
		}
		return sortDesc(find("notices", n -> n.getIntValue("typeId") == 2 && (sent ? n.getIntValue("userId") == me
				: n.getIntValue("userId") != me && (isPrincipal(u) || ids(n.getString("groupIds")).isEmpty()
						|| !Collections.disjoint(groups, ids(n.getString("groupIds")))))), "releaseTime", "noticeId");
	}

	void deleteNotice(Object noticeId) {
		remove("notices", "noticeId", noticeId);
		remove("attachments", "otherId", noticeId);
	}

	JSONObject mailView(JSONObject m) {
		JSONObject v = pick(m, "emailId", "title", "content", "sendId", "presidentId", "parentId", "creTime", "isReaded",
				"isReply", "endTime");
		v.put("createTime", m.getString("creTime"));
		v.put("sender", name(m.get("sendId")));
		v.put("senderphoto", photo(m.get("sendId")));
		JSONObject root = m.getIntValue("parentId") > 0 ? row("mails", "emailId", m.get("parentId")) : null;
		boolean fromPrincipal = m.getIntValue("sendId") == m.getIntValue("presidentId");
		v.put("receiver", name(fromPrincipal && root != null ? root.get("sendId") : m.get("presidentId")));
		return v;
	}

	List<JSONObject> replies(String table, String key, Object parentId, String time) {
		List<JSONObject> r = find(table, m -> String.valueOf(parentId).equals(m.getString("parentId")));
		r.sort(Comparator.comparing((JSONObject m) -> m.getString(time)).thenComparing(m -> m.getIntValue(key)));
		return r;
	}

	void deleteMail(Object emailId) {
		remove("mails", "parentId", emailId);
		remove("mails", "emailId", emailId);
	}

	JSONObject messageView(JSONObject m) {
		JSONObject v = pick(m, "messageId", "title", "content", "sendId", "receiveId", "parentId", "createTime", "isReply",
				"isReaded");
		v.put("sender", name(m.get("sendId")));
		v.put("receiver", name(m.get("receiveId")));
		v.put("photo", photo(m.get("sendId")));
		return v;
	}

	JSONObject evaluationView(JSONObject e) {
		JSONObject s = student(e.get("studentId"));
		JSONObject v = pick(e, "newsId", "studentId", "classesId", "content", "createTime", "sendId");
		v.put("studentName", s == null ? "" : s.getString("studentName"));
		v.put("photo", s == null ? "" : s.getString("photo"));
		v.put("classesName", className(e.get("classesId")));
		v.put("sendName", name(e.get("sendId")));
		v.put("schoolId", schoolId());
		v.put("newsTypeId", 2);
		v.put("newsTypeName", "每周评价");
		v.put("title", "每周评价");
		v.put("flag", 0);
		return v;
	}

	/** Evaluations of the class (blank = all), filtered by student name and date, newest first. */
	List<JSONObject> evaluations(String classesId, String studentName, String begin, String end) {
		return sortDesc(find("evaluations", e -> (blank(classesId) || classesId.equals(e.getString("classesId")))
				&& nameMatches(e.get("studentId"), studentName) && inDates(e.getString("createTime"), begin, end)),
				"createTime", "newsId");
	}

	boolean nameMatches(Object studentId, String part) {
		JSONObject s = student(studentId);
		return blank(part) || s != null && s.getString("studentName").contains(part);
	}

	JSONObject sketchView(JSONObject l) {
		JSONObject s = student(l.get("studentId"));
		JSONObject v = pick(l, "newId", "studentId", "classesId", "content", "createTime", "sendId");
		v.put("studentName", s == null ? "" : s.getString("studentName"));
		v.put("photo", s == null ? "" : s.getString("photo"));
		v.put("classesName", className(l.get("classesId")));
		v.put("schoolId", schoolId());
		v.put("newsTypeId", 3);
		v.put("newsTypeName", "生活剪影");
		v.put("time", l.getString("createTime").substring(0, 10));
		List<JSONObject> attach = new ArrayList<>();
		for (Object o : list(l, "attachList")) {
			JSONObject a = pick((JSONObject) o, "attachmentUrl", "attachmentType", "timeLength");
			a.put("attachmentId", l.getIntValue("newId") * 100 + attach.size());
			a.put("lifeSketchId", l.get("newId"));
			attach.add(a);
		}
		v.put("attachList", attach);
		return v;
	}

	JSONObject healthView(JSONObject h) {
		JSONObject v = h.clone();
		JSONObject s = student(h.get("studentId"));
		if (s != null) {
			v.putAll(pick(s, "studentName", "photo", "classesId", "studentNo"));
			v.put("classesName", className(s.get("classesId")));
		}
		v.put("schoolId", schoolId());
		v.put("schoolName", schoolName());
		return v;
	}

	/** Records (with a studentId) of the class and the name part, dated between begin and end. */
	List<JSONObject> ofStudents(String table, String classesId, String studentName, String time, String begin,
			String end) {
		return find(table, r -> {
			JSONObject s = student(r.get("studentId"));
			return s != null && (blank(classesId) || classesId.equals(s.getString("classesId")))
					&& nameMatches(r.get("studentId"), studentName) && inDates(r.getString(time), begin, end);
		});
	}

	JSONObject homeworkView(JSONObject h) {
		JSONObject v = pick(h, "newsId", "classesId", "sendId", "title", "content", "createTime");
		v.put("realname", name(h.get("sendId")));
		v.put("userPhoto", photo(h.get("sendId")));
		v.put("classesName", className(h.get("classesId")));
		v.put("newsTypeId", 1);
		v.put("newsTypeName", "每日作业");
		v.put("schoolId", schoolId());
		return v;
	}

	// ---- plain helpers

	static JSONObject pick(JSONObject r, String... keys) {
		JSONObject v = new JSONObject(true);
		for (String k : keys) {
			if (r.get(k) != null) {
				v.put(k, r.get(k));
			}
		}
		return v;
	}

	/** Newest first by the time key, then by the id key. */
	static List<JSONObject> sortDesc(List<JSONObject> list, String time, String id) {
		list.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString(time)))
				.thenComparing(r -> r.getIntValue(id)).reversed());
		return list;
	}

	/** Page from 1; no paging when page or size is not positive. */
	static <T> List<T> page(List<T> list, int page, int size) {
		if (page <= 0 || size <= 0) {
			return list;
		}
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	static boolean inDates(String time, String begin, String end) {
		String day = time == null || time.length() < 10 ? String.valueOf(time) : time.substring(0, 10);
		return (blank(begin) || day.compareTo(begin) >= 0) && (blank(end) || day.compareTo(end.substring(0, Math.min(10,
				end.length()))) <= 0);
	}

	static List<String> ids(String csv) {
		List<String> out = new ArrayList<>();
		if (csv != null) {
			for (String s : csv.split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
