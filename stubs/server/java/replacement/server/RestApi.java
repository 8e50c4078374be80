/*
 * Replacement for the school's servers, written for the tests and runs of this project: the
 * REST-like API the app posts to under /emm/. Each call gets the inner JSON object of the form
 * field "params" and answers {"code":..,"data":"<JSON text>","message":..}; the user is the one
 * of the "token" and "signCode" headers.
 */
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RestApi {

	/** A refused call; code is one of the app's CallbackMessage codes. */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code) {
			super("code " + code);
			this.code = code;
		}
	}

	/** A path ending in a number, e.g. news/student12 or micourse/edit/name /3. */
	private static final Pattern TAIL_ID = Pattern.compile("(.*?)(\\d+)");

	private final Store s;

	RestApi(Store s) {
		this.s = s;
	}

	/** The answer text; a request the store cannot serve (bad params, wrong types) gets code 500. */
	String call(String path, String params, List<ReplacementServer.Upload> files, String token, String sign) {
		int code = 200;
		Object data = null;
		try {
			JSONObject p = Store.blank(params) ? new JSONObject() : JSON.parseObject(params);
			data = route(path, p, files, token, sign);
		} catch (Fail f) {
			code = f.code;
		} catch (RuntimeException e) {
			code = 500;
		}
		JSONObject a = new JSONObject(true);
		a.put("code", code);
		a.put("data", data == null ? null : JSON.toJSONString(data));
		a.put("message", code == 200 ? "success" : "failed");
		return JSON.toJSONString(a, SerializerFeature.WriteMapNullValue);
	}

	private Object route(String path, JSONObject p, List<ReplacementServer.Upload> files, String token, String sign)
			throws Fail {
		Matcher m = TAIL_ID.matcher(path);
		String key = m.matches() ? m.group(1) : path;
		String id = m.matches() ? m.group(2) : null;
		switch (key) {
			case "master/login":
				return login(p);
			case "master/sms":
				if (s.row("users", "mobile", p.getString("cellphone")) == null) {
					throw new Fail(4005);
				}
				s.issueSms(p.getString("cellphone"));
				return null;
			case "master/pass/reset": {
				int c = s.useSms(p.getString("cellphone"), p.getString("smscode"));
				if (c != 0) {
					throw new Fail(c);
				}
				s.row("users", "mobile", p.getString("cellphone")).put("password", p.getString("password"));
				return null;
			}
		}
		JSONObject me = s.session(token, sign);
		int myId = me.getIntValue("userId");
		switch (key) {
			// ---- account
			case "master/pass/update":
				if (!me.getString("password").equalsIgnoreCase(p.getString("password"))) {
					throw new Fail(4007);
				}
				if (me.getString("password").equalsIgnoreCase(p.getString("newpassword"))) {
					throw new Fail(4008);
				}
				me.put("password", p.getString("newpassword"));
				return null;
			case "master/info": {
				JSONObject v = new JSONObject(true);
				v.put("uid", myId);
				v.put("username", me.getString("userName"));
				v.put("realname", me.getString("realname"));
				v.put("sex", me.getString("sex"));
				v.put("birthday", me.getString("birthday"));
				v.put("photo", me.getString("userPhoto"));
				v.put("email", me.getString("email"));
				v.put("phoneNum", me.getString("mobile"));
				v.put("signature", me.getString("signature"));
				v.put("signCode", String.valueOf(s.signCode(myId)));
				String b = me.getString("birthday");
				v.put("age", Store.blank(b) ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4)));
				return v;
			}
			case "master/edit/profile":
				set(me, p, "username", "userName", "realName", "realname", "birthday", "birthday", "sex", "sex", "email",
						"email", "phoneNum", "mobile", "signature", "signature");
				if (!files.isEmpty()) {
					me.put("userPhoto", save(files.get(0)));
				}
				return s.userView(me);
			case "system/version": {
				JSONObject r = s.db.getJSONObject("release");
				return r != null && r.getIntValue("clientType") == p.getIntValue("clientType") ? r : null;
			}
			case "school/info": {
				JSONObject v = s.db.getJSONObject("schoolInfo").clone();
				v.put("schoolId", String.valueOf(s.schoolId()));
				v.put("schoolName", s.schoolName());
				v.put("creatorName", s.name(v.get("creatorId")));
				return v;
			}

			// ---- school tab
			case "food/list": {
				String from = p.getString("startdate");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject f : Store.sortDesc(s.find("foods", f -> Store.blank(from)
						|| f.getString("foodDate").compareTo(from) >= 0), "foodDate", "foodId")) {
					out.add(foodView(f));
				}
				out = Store.page(out, p.getIntValue("page"), p.getIntValue("pagSize"));
				if (out.isEmpty()) {
					throw new Fail(2200);
				}
				return out;
			}
			case "notice/school": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject n : Store.sortDesc(s.find("notices", n -> n.getIntValue("typeId") == 1), "releaseTime",
						"noticeId")) {
					JSONObject v = s.noticeView(n);
					v.remove("receiveClasses");
					out.add(v);
				}
				return paged(out, p);
			}
			case "notice/detail/": {
				JSONObject n = s.row("notices", "noticeId", id);
				if (n == null) {
					throw new Fail(4011);
				}
				JSONObject v = s.noticeView(n);
				v.put("readCout", n.get("readCount"));
				v.put("isReleease", n.get("isRelease"));
				v.put("receiverClasses", n.getString("receiveClasses"));
				v.put("receiverScholl", n.get("receiveSchool"));
				if (v.get("groupIds") == null) {
					v.put("groupIds", "");
				}
				return v;
			}
			case "notice/add": {
				JSONObject n = new JSONObject(true);
				n.put("typeId", p.getIntValue("type"));
				n.put("userId", myId);
				n.put("newsTitle", p.getString("newsTitle"));
				n.put("content", p.getString("content"));
				n.put("titleImage", "");
				n.put("createTime", Store.now());
				n.put("releaseTime", Store.now());
				n.put("isRelease", 1);
				n.put("readCount", 0);
				n.put("receiveClasses", p.getString("receiveClasses") == null ? "" : p.getString("receiveClasses"));
				n.put("receiveSchool", Store.blank(p.getString("receiveClasses")) ? 1 : 0);
				n.put("groupIds", p.getString("groupIds") == null ? "" : p.getString("groupIds"));
				s.insert("notices", "noticeId", n);
				linkAttachments(p.getString("attachIds"), n);
				return null;
			}
			case "notice/upload/image":
			case "notice/upload/audio":
			case "notice/upload/video": {
				String type = key.substring(key.lastIndexOf('/') + 1).toUpperCase();
				List<String> made = new ArrayList<>();
				for (int i = 0; i < files.size(); i++) {
					JSONObject a = new JSONObject(true);
					a.put("attachmentUrl", save(files.get(i)));
					a.put("attachmentType", type);
					a.put("shortpic", type.equals("VIDEO") && i + 1 < files.size() ? save(files.get(++i)) : "");
					a.put("otherId", 0);
					a.put("otherTypeId", 0);
					made.add(s.insert("attachments", "attachmentId", a).getString("attachmentId"));
				}
				JSONObject r = new JSONObject(true);
				r.put("attachmentIds", String.join(",", made));
				r.put("attachmenttype", type);
				return r;
			}
			case "notice/update": {
				JSONObject n = s.row("notices", "noticeId", p.getString("noticeId"));
				if (n == null) {
					throw new Fail(4011);
				}
				set(n, p, "newsTitle", "newsTitle", "content", "content", "receiveClasses", "receiveClasses", "groupIds",
						"groupIds");
				linkAttachments(p.getString("addAttachIds"), n);
				for (String a : Store.ids(p.getString("deleteAttachIds"))) {
					s.remove("attachments", "attachmentId", a);
				}
				return null;
			}
			case "notice/teacher": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject n : s.teacherNotices(me, "1".equals(p.getString("status")))) {
					out.add(s.noticeView(n));
				}
				return paged(out, p);
			}
			case "notice/delete/":
				s.deleteNotice(id);
				return null;
			case "notice/classes": {
				String c = p.getString("classesId");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject n : Store.sortDesc(s.find("notices", n -> n.getIntValue("typeId") == 3
						&& Store.ids(n.getString("receiveClasses")).contains(c)), "releaseTime", "noticeId")) {
					out.add(s.noticeView(n));
				}
				return paged(out, p);
			}
			case "group": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject g : s.rows("groups")) {
					JSONObject v = Store.pick(g, "groupId", "groupName", "createTime", "updateTime", "createUser");
					v.put("schoolIds", String.valueOf(s.schoolId()));
					v.put("createUserName", s.name(g.get("createUser")));
					out.add(v);
				}
				return out;
			}
			case "album/school":
			case "album/classes": {
				int c = key.equals("album/school") ? 0 : p.getIntValue("classesId");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject a : Store.sortDesc(s.find("albums", a -> a.getIntValue("classesId") == c), "creTime",
						"albumId")) {
					out.add(albumView(a));
				}
				return paged(out, p);
			}
			case "album/add": {
				JSONObject a = new JSONObject(true);
				a.put("albumName", p.getString("albumName"));
				a.put("classesId", p.getIntValue("classesId"));
				a.put("userId", myId);
				a.put("creTime", Store.now());
				return albumView(s.insert("albums", "albumId", a));
			}
			case "album/update": {
				JSONObject a = found(s.row("albums", "albumId", p.get("albumId")));
				a.put("albumName", p.getString("albumName"));
				return albumView(a);
			}
			case "album/remove/":
				for (JSONObject ph : s.find("photos", ph -> id.equals(ph.getString("albumId")))) {
					s.remove("photoLikes", "photoId", ph.get("photoId"));
				}
				s.remove("photos", "albumId", id);
				s.remove("albums", "albumId", id);
				return null;
			case "photo/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject ph : photos(p.getString("albumId"))) {
					JSONObject v = Store.pick(ph, "photoId", "photourl", "photodesc", "uploadtime", "albumId");
					List<JSONObject> likes = s.find("photoLikes", l -> l.getIntValue("photoId") == ph.getIntValue("photoId"));
					v.put("praisecount", likes.size());
					v.put("isLike", likes.stream().anyMatch(l -> l.getIntValue("userId") == myId) ? 1 : 0);
					out.add(v);
				}
				return out;
			}
			case "photo/upload": {
				found(s.row("albums", "albumId", p.get("albumId")));
				for (ReplacementServer.Upload f : files) {
					JSONObject ph = new JSONObject(true);
					ph.put("albumId", p.getIntValue("albumId"));
					ph.put("photourl", save(f));
					ph.put("photodesc", p.getString("photoDesc"));
					ph.put("uploadtime", Store.now());
					s.insert("photos", "photoId", ph);
				}
				return null;
			}
			case "photo/remove":
				for (String ph : Store.ids(p.getString("ids"))) {
					s.remove("photos", "photoId", ph);
					s.remove("photoLikes", "photoId", ph);
				}
				return null;
			case "photo/like/": {
				found(s.row("photos", "photoId", id));
				boolean liked = s.rows("photoLikes").removeIf(l -> id.equals(l.getString("photoId"))
						&& l.getIntValue("userId") == myId);
				if (!liked) {
					JSONObject l = new JSONObject(true);
					l.put("photoId", Integer.valueOf(id));
					l.put("userId", myId);
					l.put("created", Store.now());
					s.insert("photoLikes", "id", l);
				}
				JSONObject r = new JSONObject(true);
				r.put("photoId", Integer.valueOf(id));
				r.put("isLike", liked ? 0 : 1);
				r.put("praisecount", s.find("photoLikes", l -> id.equals(l.getString("photoId"))).size());
				return r;
			}
			case "album/count/list/": {
				List<JSONObject> likes = new ArrayList<>();
				for (JSONObject l : s.find("photoLikes", l -> id.equals(l.getString("photoId")))) {
					JSONObject v = Store.pick(l, "id", "userId", "created", "photoId");
					v.put("userName", s.name(l.get("userId")));
					likes.add(v);
				}
				JSONObject r = new JSONObject(true);
				r.put("total", likes.size());
				r.put("likeList", likes);
				return r;
			}
			case "mail/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject mail : Store.sortDesc(s.find("mails", x -> x.getIntValue("presidentId") == myId
						&& x.getIntValue("parentId") <= 0), "creTime", "emailId")) {
					JSONObject v = s.mailView(mail);
					// the list marks an unread letter by isReaded 2 (MailListAdapter); the store keeps 0
					v.put("isReaded", v.getIntValue("isReaded") == 1 ? 1 : 2);
					out.add(v);
				}
				return paged(out, p);
			}
			case "mail/update/status":
				found(s.row("mails", "emailId", p.get("emailId"))).put("isReaded", p.getIntValue("type"));
				return null;
			case "mail/detail/": {
				JSONObject r = new JSONObject(true);
				r.put("theme", s.mailView(found(s.row("mails", "emailId", id))));
				List<JSONObject> replies = new ArrayList<>();
				for (JSONObject x : s.replies("mails", "emailId", id, "creTime")) {
					replies.add(s.mailView(x));
				}
				r.put("reply-list", replies);
				return r;
			}
			case "mail/reply": {
				JSONObject parent = found(s.row("mails", "emailId", p.get("parentId")));
				JSONObject x = new JSONObject(true);
				x.put("title", "");
				x.put("content", p.getString("content"));
				x.put("sendId", myId);
				x.put("presidentId", parent.get("presidentId"));
				x.put("parentId", parent.get("emailId"));
				x.put("creTime", Store.now());
				x.put("isReaded", 0);
				x.put("isReply", "0");
				x.put("endTime", "");
				s.insert("mails", "emailId", x);
				parent.put("isReply", "1");
				return new JSONArray();
			}
			case "mail/remove":
				for (String e : Store.ids(p.getString("emailIds"))) {
					s.deleteMail(e);
				}
				return null;

			// ---- class tab
			case "classes/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject c : s.classesOf(s.user(p.getIntValue("teacherId")))) {
					out.add(Store.pick(c, "classesId", "classesName", "classesCode", "schoolId"));
				}
				return out;
			}
			case "student/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject st : s.find("students", st -> st.getIntValue("classesId") == p.getIntValue("classesId"))) {
					out.add(s.studentView(st));
				}
				out.sort(Comparator.comparing(v -> v.getString("studentNo")));
				return paged(out, p);
			}
			case "student/info/": {
				JSONObject st = found(s.student(id));
				JSONObject v = s.studentView(st);
				List<JSONObject> parents = new ArrayList<>();
				for (Object pid : Store.list(st, "parentIds")) {
					JSONObject u = s.user(pid);
					if (u != null) {
						parents.add(Store.pick(u, "realname", "mobile"));
					}
				}
				v.put("parentList", parents);
				return v;
			}
			case "student/modify": {
				JSONObject st = found(s.student(p.get("studentId")));
				set(st, p, "studentName", "studentName", "birthday", "birthday", "sex", "sex", "address", "address",
						"studentNo", "studentNo", "entryTime", "entryTime", "leaveTime", "leaveTime", "mobile", "mobile",
						"parent", "parent");
				if (p.getIntValue("classesid") > 0) {
					st.put("classesId", p.getIntValue("classesid"));
				}
				if (!files.isEmpty()) {
					st.put("photo", save(files.get(0)));
				}
				return null;
			}
			case "student/delete/":
				s.remove("students", "studentId", id);
				return null;
			case "classes/space/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject c : Store.sortDesc(s.find("spaces", c -> c.getIntValue("classesId")
						== p.getIntValue("classesId")), "createTime", "csId")) {
					out.add(spaceView(c));
				}
				return paged(out, p);
			}
			case "classes/space/release": {
				JSONObject c = new JSONObject(true);
				c.put("classesId", p.getIntValue("classesId"));
				c.put("createBy", myId);
				c.put("text", p.getString("text"));
				c.put("createTime", Store.now());
				JSONArray attach = new JSONArray();
				if (p.getString("type") != null) {
					for (ReplacementServer.Upload f : files) {
						JSONObject a = new JSONObject(true);
						a.put("type", p.getString("type"));
						a.put("url", save(f));
						a.put("timeLength", p.getString("timeLength") == null ? "0" : p.getString("timeLength"));
						attach.add(a);
					}
				}
				c.put("attachList", attach);
				s.insert("spaces", "csId", c);
				return null;
			}
			case "classes/lesson/week":
				return week(p.getIntValue("classesId"), p.getIntValue("week"));
			case "news/dailywork": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject h : Store.sortDesc(s.find("homeworks", h -> h.getIntValue("classesId")
						== p.getIntValue("classesId")), "createTime", "newsId")) {
					out.add(s.homeworkView(h));
				}
				return paged(out, p);
			}
			case "news/release/dailywork": {
				JSONObject h = new JSONObject(true);
				h.put("classesId", p.getIntValue("classesId"));
				h.put("sendId", myId);
				h.put("title", p.getString("title"));
				h.put("content", p.getString("content"));
				h.put("createTime", Store.now());
				s.insert("homeworks", "newsId", h);
				return null;
			}

			// ---- micro-courses and resources
			case "course/list": {
				int teacher = p.getIntValue("teacherId") > 0 ? p.getIntValue("teacherId") : myId;
				boolean own = p.getIntValue("common") == 1;
				int type = p.getIntValue("type");
				String name = p.getString("name");
				String time = p.getString("time");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject c : courses(own, teacher)) {
					if ((type <= 0 || type == c.getIntValue("type")) && (p.getIntValue("teacherId") <= 0
							|| c.getIntValue("userId") == teacher) && (Store.blank(name) || c.getString("name")
							.contains(name)) && (Store.blank(time) || c.getString("releaseTime").startsWith(time))) {
						out.add(courseView(c));
					}
				}
				if (p.getIntValue("hot") == 1) {
					out.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("hot")).reversed());
				}
				return paged(out, p);
			}
			case "course/teacher": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject u : s.find("users", u -> !s.find("courses", c -> c.getIntValue("userId")
						== u.getIntValue("userId")).isEmpty())) {
					out.add(s.userView(u));
				}
				return out;
			}
			case "course/catagory":
				return s.db.getJSONArray("categories");
			case "course/time/": {
				TreeSet<String> days = new TreeSet<>(Comparator.reverseOrder());
				for (JSONObject c : courses(id.equals("1"), myId)) {
					days.add(c.getString("releaseTime").substring(0, 10));
				}
				return days;
			}
			case "course/upload":
			case "micourse/upload": {
				boolean course = key.equals("course/upload");
				String name = p.getString(course ? "title" : "name");
				if (s.row("courses", "name", name) != null) {
					throw new Fail(4003);
				}
				JSONObject c = new JSONObject(true);
				c.put("name", name);
				c.put("url", files.isEmpty() ? "" : save(files.get(0)));
				String ext = files.isEmpty() ? "" : String.valueOf(files.get(0).fileName).toLowerCase();
				c.put("type", course ? (ext.matches(".*\\.(mp3|amr|wav|3gp)") ? "2" : ext.matches(
						".*\\.(mp4|avi|mov|rmvb|flv)") ? "1" : "3") : String.valueOf(p.getIntValue("type")));
				c.put("resType", course || Store.isPrincipal(me) ? "1" : "4");
				c.put("description", course ? "" : p.getString("description"));
				c.put("userId", myId);
				c.put("releaseTime", Store.now());
				c.put("hot", 0);
				s.insert("courses", "id", c);
				return course ? "ok" : null;
			}
			case "course/update/restype":
				found(s.row("courses", "id", p.get("id"))).put("resType", p.getIntValue("agree") == 1 ? "1" : "0");
				return null;
			case "micourse/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject c : Store.sortDesc(s.find("courses", c -> c.getIntValue("userId") == myId
						|| Store.isPrincipal(me) && "4".equals(c.getString("resType"))), "releaseTime", "id")) {
					out.add(courseView(c));
				}
				return paged(out, p);
			}
			case "micourse/remove/":
				s.remove("courses", "id", id);
				return null;
			case "micourse/edit/name /":
				found(s.row("courses", "id", id)).put("name", p.getString("name"));
				return null;
			case "course/":
			case "res/earlyeducation":
				return s.find("childBooks", b -> id.equals(b.getString("category")));

			// ---- "mine" tab
			case "msgboard/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject x : Store.sortDesc(s.find("messages", x -> x.getIntValue("parentId") <= 0
						&& (x.getIntValue("receiveId") == myId || x.getIntValue("sendId") == myId)), "createTime",
						"messageId")) {
					out.add(s.messageView(x));
				}
				return paged(out, p);
			}
			case "teacher/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject u : s.find("users", u -> u.getIntValue("userTypeId") == 3)) {
					JSONObject v = new JSONObject(true);
					v.put("teacherId", u.get("userId"));
					v.put("realName", u.get("realname"));
					v.put("userName", u.get("userName"));
					v.put("cellphone", u.get("mobile"));
					out.add(v);
				}
				return out;
			}
			case "msgboard/add":
			case "msgboard/reply": {
				JSONObject theme = key.equals("msgboard/add") ? null
						: found(s.row("messages", "messageId", p.get("parentId")));
				JSONObject x = new JSONObject(true);
				x.put("title", p.getString("title"));
				x.put("content", p.getString("content"));
				x.put("sendId", myId);
				x.put("receiveId", theme == null ? p.getIntValue("receiveId")
						: theme.getIntValue("sendId") == myId ? theme.get("receiveId") : theme.get("sendId"));
				x.put("parentId", theme == null ? 0 : theme.get("messageId"));
				x.put("createTime", Store.now());
				x.put("isReply", 0);
				x.put("isReaded", 0);
				s.insert("messages", "messageId", x);
				if (theme != null) {
					theme.put("isReply", 1);
				}
				return null;
			}
			case "msgboard/detail/": {
				JSONObject theme = found(s.row("messages", "messageId", id));
				if (theme.getIntValue("receiveId") == myId) {
					theme.put("isReaded", 1);
				}
				JSONObject r = new JSONObject(true);
				r.put("theme-msg", s.messageView(theme));
				List<JSONObject> replies = new ArrayList<>();
				for (JSONObject x : s.replies("messages", "messageId", id, "createTime")) {
					replies.add(s.messageView(x));
				}
				r.put("reply-msg", replies);
				return r;
			}
			case "msgboard/delete/":
				s.remove("messages", "parentId", id);
				s.remove("messages", "messageId", id);
				return null;
			case "/msgboard/delete/reply/":
				s.remove("messages", "messageId", id);
				return null;
			case "contacts": {
				String search = p.getString("search");
				List<JSONObject> out = new ArrayList<>();
				List<Object> seen = new ArrayList<>();
				for (JSONObject st : s.find("students", st -> st.getIntValue("classesId") == p.getIntValue("classesId"))) {
					for (Object pid : Store.list(st, "parentIds")) {
						JSONObject u = s.user(pid);
						if (u != null && !seen.contains(pid) && (Store.blank(search) || u.getString("realname")
								.contains(search))) {
							seen.add(pid);
							JSONObject v = Store.pick(u, "userId", "userName", "userPhoto", "mobile", "email");
							v.put("realName", u.getString("realname"));
							out.add(v);
						}
					}
				}
				return paged(out, p);
			}
			case "contacts/update":
				set(found(s.user(p.getIntValue("userId"))), p, "mobile", "mobile", "name", "realname");
				return null;
			case "health/list": {
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject h : Store.sortDesc(s.ofStudents("healthRecords", p.getString("classId"),
						p.getString("studentName"), "time", p.getString("beginTime"), p.getString("endTime")), "time", "id")) {
					out.add(s.healthView(h));
				}
				return paged(out, p);
			}
			case "health/release": {
				found(s.student(p.getIntValue("studentId")));
				JSONObject h = Store.pick(p, "studentId", "temperature", "emotion", "excrete", "drink", "foodRice",
						"description");
				h.put("time", Store.now());
				s.insert("healthRecords", "id", h);
				return null;
			}
			case "health/update":
				set(found(s.row("healthRecords", "id", p.get("hid"))), p, "temperature", "temperature", "emotion", "emotion",
						"excrete", "excrete", "drink", "drink", "foodRice", "foodRice", "description", "description");
				return null;
			case "health/delete/":
				s.remove("healthRecords", "id", id);
				return null;
			case "news/weekevaluate":
				return paged(weekly(p), p);
			case "news/release/weekevaluate":
				for (String st : Store.ids(p.getString("studentId"))) {
					JSONObject student = found(s.student(st));
					JSONObject e = new JSONObject(true);
					e.put("classesId", student.get("classesId"));
					e.put("studentId", student.get("studentId"));
					e.put("sendId", myId);
					e.put("content", p.getString("content"));
					e.put("createTime", Store.now());
					s.insert("evaluations", "newsId", e);
				}
				return null;
			case "news/weekevaluate/update":
				found(s.row("evaluations", "newsId", p.get("newId"))).put("content", p.getString("content"));
				return null;
			case "news/weekevaluate/delete":
				s.remove("evaluations", "newsId", p.getString("newId"));
				return null;
			case "news/lifesketch":
			case "news/student": {
				boolean one = key.equals("news/student");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject l : Store.sortDesc(s.find("lifesketches", l -> one ? id.equals(l.getString("studentId"))
						: l.getIntValue("classesId") == p.getIntValue("classesId")), "createTime", "newId")) {
					out.add(s.sketchView(l));
				}
				return paged(out, p);
			}
			case "motherhelper": {
				String search = p.getString("search");
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject h : Store.sortDesc(s.find("motherhelpers", h -> Store.blank(search)
						|| h.getString("title").contains(search)), "created", "mhid")) {
					out.add(helperView(h));
				}
				return paged(out, p);
			}
			case "motherhelper/release": {
				JSONObject h = new JSONObject(true);
				h.put("title", p.getString("title"));
				h.put("desciption", p.getString("description"));
				h.put("createby", myId);
				h.put("created", Store.now());
				h.put("remarks", "");
				return helperView(s.insert("motherhelpers", "mhid", h));
			}
			default:
				throw new Fail(404);
		}
	}

	private Object login(JSONObject p) throws Fail {
		String account = p.getString("account");
		JSONObject u = null;
		for (JSONObject x : s.rows("users")) {
			if (account != null && (account.equals(x.getString("userName")) || account.equals(x.getString("mobile")))
					&& x.getString("password").equalsIgnoreCase(String.valueOf(p.getString("password")))) {
				u = x;
			}
		}
		if (u == null) {
			throw new Fail(2001);
		}
		String[] session = s.login(u.getIntValue("userId"));
		u.put("lastTime", Store.now());
		u.put("lastIp", "127.0.0.1");
		JSONObject teacher = s.userView(u);
		teacher.put("signCode", session[1]);
		JSONObject r = new JSONObject(true);
		r.put("teacher", teacher);
		r.put("token", session[0]);
		r.put("workTermList", s.rows("terms"));
		return r;
	}

	// ---- helpers

	private static JSONObject found(JSONObject row) throws Fail {
		if (row == null) {
			throw new Fail(4011);
		}
		return row;
	}

	private static List<JSONObject> paged(List<JSONObject> list, JSONObject p) {
		return Store.page(list, p.getIntValue("page"), p.getIntValue("pageSize"));
	}

	/** Copies each sent request field (pairs: request key, row key) onto the row. */
	private static void set(JSONObject row, JSONObject p, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			if (p.get(pairs[i]) != null) {
				row.put(pairs[i + 1], p.get(pairs[i]));
			}
		}
	}

	private String save(ReplacementServer.Upload f) {
		return s.saveFile(f.fileName, f.bytes);
	}

	private void linkAttachments(String ids, JSONObject notice) {
		for (String a : Store.ids(ids)) {
			JSONObject row = s.row("attachments", "attachmentId", a);
			if (row != null) {
				row.put("otherId", notice.get("noticeId"));
				row.put("otherTypeId", notice.get("typeId"));
			}
		}
	}

	private JSONObject foodView(JSONObject f) {
		JSONObject v = Store.pick(f, "foodId", "weekday", "foodDetail", "schoolId");
		v.put("foodDate", f.getString("foodDate") + " 00:00:00");
		v.put("schoolName", s.schoolName());
		List<String> lines = new ArrayList<>();
		for (String l : f.getString("foodDetail").split("[\r\n]+")) {
			if (!l.trim().isEmpty()) {
				lines.add(l.trim());
			}
		}
		v.put("list", lines);
		return v;
	}

	private List<JSONObject> photos(Object albumId) {
		return s.find("photos", ph -> String.valueOf(albumId).equals(ph.getString("albumId")));
	}

	private JSONObject albumView(JSONObject a) {
		JSONObject v = Store.pick(a, "albumId", "classesId", "userId", "creTime");
		List<JSONObject> photos = Store.sortDesc(photos(a.get("albumId")), "uploadtime", "photoId");
		v.put("albumDesc", a.getString("albumName"));
		v.put("firstPic", photos.isEmpty() ? "" : photos.get(0).getString("photourl"));
		v.put("picCount", photos.size());
		v.put("userName", s.name(a.get("userId")));
		v.put("parentId", 0);
		v.put("schoolName", s.schoolName());
		return v;
	}

	private JSONObject spaceView(JSONObject c) {
		JSONObject v = Store.pick(c, "csId", "text", "createTime");
		v.put("createBy", c.getString("createBy"));
		v.put("createName", s.name(c.get("createBy")));
		v.put("photo", s.photo(c.get("createBy")));
		v.put("classesid", c.get("classesId"));
		v.put("cnme", s.className(c.get("classesId")));
		v.put("sname", s.schoolName());
		List<JSONObject> attach = new ArrayList<>();
		for (Object o : Store.list(c, "attachList")) {
			JSONObject a = Store.pick((JSONObject) o, "type", "url", "timeLength");
			a.put("caId", c.getIntValue("csId") * 100 + attach.size());
			a.put("csId", c.get("csId"));
			a.put("index", attach.size());
			attach.add(a);
		}
		v.put("attachList", attach);
		return v;
	}

	/** The class timetable for the week at the offset from this week, dated, Sunday as 0. */
	private JSONObject week(int classesId, int offset) {
		List<JSONObject> lessons = s.find("lessons", l -> l.getIntValue("classesId") == classesId);
		JSONObject r = new JSONObject(true);
		if (lessons.isEmpty()) {
			return r;
		}
		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * offset);
		List<JSONObject> weeks = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			int day = (i + 1) % 7;
			Calendar date = (Calendar) monday.clone();
			date.add(Calendar.DAY_OF_MONTH, i);
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject l : lessons) {
				if (l.getIntValue("week") == day) {
					JSONObject v = Store.pick(l, "lessonId", "section", "subjectId", "beginTime", "endTime");
					JSONObject subject = s.row("subjects", "subjectId", l.get("subjectId"));
					v.put("subjectName", subject == null ? "" : subject.getString("subjectName"));
					v.put("number", l.get("section"));
					list.add(v);
				}
			}
			if (!list.isEmpty()) {
				list.sort(Comparator.comparing(v -> v.getIntValue("section")));
				JSONObject w = new JSONObject(true);
				w.put("week", day);
				w.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
				w.put("lessonList", list);
				weeks.add(w);
			}
		}
		JSONObject item = new JSONObject(true);
		item.put("classesId", classesId);
		item.put("classesName", s.className(classesId));
		item.put("weeks", weeks);
		r.put("weekItem", item);
		return r;
	}

	/** Public library (resType 1) or the courses of the teacher. */
	private List<JSONObject> courses(boolean own, int teacherId) {
		return Store.sortDesc(s.find("courses", c -> own ? c.getIntValue("userId") == teacherId
				: "1".equals(c.getString("resType"))), "releaseTime", "id");
	}

	private JSONObject courseView(JSONObject c) {
		JSONObject v = c.clone();
		v.put("realname", s.name(c.get("userId")));
		return v;
	}

	/** Evaluations of the class, then one flag-1 row per student not evaluated this week (unless dates are asked). */
	private List<JSONObject> weekly(JSONObject p) {
		String classesId = p.getString("classesId");
		String name = p.getString("studentName");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject e : s.evaluations(classesId, name, p.getString("beginTime"), p.getString("endTime"))) {
			out.add(s.evaluationView(e));
		}
		if (Store.blank(p.getString("beginTime")) && Store.blank(p.getString("endTime"))) {
			Calendar monday = Calendar.getInstance();
			monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			String since = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
			for (JSONObject st : s.find("students", st -> st.getString("classesId").equals(classesId)
					&& s.nameMatches(st.get("studentId"), name))) {
				if (s.evaluations(classesId, null, since, null).stream().noneMatch(e -> e.getIntValue("studentId")
						== st.getIntValue("studentId"))) {
					JSONObject v = Store.pick(st, "studentId", "studentName", "photo", "classesId");
					v.put("classesName", s.className(classesId));
					v.put("flag", 1);
					out.add(v);
				}
			}
		}
		return out;
	}

	private JSONObject helperView(JSONObject h) {
		JSONObject v = h.clone();
		v.put("createName", s.name(h.get("createby")));
		return v;
	}
}
