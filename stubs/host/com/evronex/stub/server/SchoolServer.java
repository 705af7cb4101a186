/*
 * Stand-in for the school server, which can't be had here: a small working HTTPS server on port 443
 * of this machine, with the key and certificate of stubs/server.p12 (the tests' and the start's JVM
 * trust that file). stubs/hosts maps the three host names the app uses to it. It loads its data from
 * stubs/school.json, keeps it in memory and does each endpoint's work on it: it checks the password
 * and the token, lists what belongs to the teacher, pages, computes ranks, averages and the
 * above/below/done/not-done lists from the students' scores, and stores checks, deletions,
 * comments, letters, replies, new passwords and photos, which it serves at the addresses it hands
 * out. A forgotten password is mailed through the mail server at mail.example.
 *
 * Each request is a JSON object of strings; each answer is {"fields": {...}}, with fields.error
 * set when the request is refused.
 */
package com.evronex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

public class SchoolServer implements HttpHandler {

	/** The app's DateStringMapper.DATETIME_FORMAT: every time it sends or reads is in it. */
	static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	static final String IMAGE_URL = "https://www.school-app.example/img/";

	private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

	private static SchoolServer instance = null;
	private static HttpsServer httpsServer = null;

	private final ObjectMapper mapper = new ObjectMapper();
	private final File dataFile;
	private final File photoFile;
	private ObjectNode data;
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private int serial = 0;

	/** A refused request: its message goes back as fields.error. */
	static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private SchoolServer(File dataFile, File photoFile) throws IOException {
		this.dataFile = dataFile;
		this.photoFile = photoFile;
		reset();
	}

	/**
	 * Starts the server on 127.0.0.1:443 the first time; later calls return the running one.
	 */
	public static synchronized SchoolServer start() throws IOException {
		if (instance == null) {
			instance = new SchoolServer(new File("stubs/school.json"), new File("stubs/photo.png"));
			httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File("stubs/server.p12"))));
			httpsServer.createContext("/", instance);
			httpsServer.start();
		}
		return instance;
	}

	/** Stops it, as when the school server can't be reached; start brings it back. */
	public static synchronized void stop() {
		if (instance != null) {
			httpsServer.stop(0);
			instance = null;
		}
	}

	private static SSLContext sslContext(File keyStoreFile) throws IOException {
		try (FileInputStream in = new FileInputStream(keyStoreFile)) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, KEY_STORE_PASSWORD);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keyStore, KEY_STORE_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Back to the data file as it is: what was stored, the tokens and the uploaded photos go.
	 */
	public synchronized void reset() throws IOException {
		data = (ObjectNode) mapper.readTree(dataFile);
		tokens.clear();
		images.clear();
		serial = 0;
		images.put("photo.png", Files.readAllBytes(photoFile.toPath()));
	}

	/** A person of the data (teacher, student, parent or school) by id, or null. */
	public synchronized JsonNode person(String id) {
		return find("people", "id", id);
	}

	/** A homework of the data by id, or null. */
	public synchronized JsonNode homework(String homeworkId) {
		return find("homeworks", "homeworkId", homeworkId);
	}

	/** A letter of the data by id, or null. */
	public synchronized JsonNode letter(String letterId) {
		return find("letters", "letterId", letterId);
	}

	/** The replies to a letter, oldest first. */
	public synchronized List<ObjectNode> replies(String letterId) {
		return where("replies", "letterId", letterId);
	}

	/** A photo the server serves, by the address it handed out, or null. */
	public synchronized byte[] image(String url) {
		return url.startsWith(IMAGE_URL) ? images.get(url.substring(IMAGE_URL.length())) : null;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.startsWith("/img/")) {
			synchronized (this) {
				body = images.get(path.substring(5));
			}
			if (body == null) {
				body = new byte[0];
				status = 404;
			}
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			ObjectNode fields = JsonNodeFactory.instance.objectNode();
			try {
				Map<String, String> params = new HashMap<String, String>();
				JsonNode request = mapper.readTree(exchange.getRequestBody());
				Iterator<Map.Entry<String, JsonNode>> it = request.getFields();
				while (it.hasNext()) {
					Map.Entry<String, JsonNode> entry = it.next();
					params.put(entry.getKey(), entry.getValue().asText());
				}
				synchronized (this) {
					answer(path, params, fields);
				}
			} catch (Refused e) {
				fields.removeAll();
				fields.put("error", e.getMessage());
			} catch (Exception e) {
				fields.removeAll();
				fields.put("error", "请求有误");
			}
			ObjectNode answer = JsonNodeFactory.instance.objectNode();
			answer.put("fields", fields);
			body = mapper.writeValueAsBytes(answer);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void answer(String path, Map<String, String> p, ObjectNode out) {
		if (path.equals("/open/login.shtml")) {
			ObjectNode teacher = teacher(p.get("uid"));
			if (teacher == null || !teacher.path("password").asText().equals(p.get("password"))) {
				throw new Refused("帐号或密码错误");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, p.get("uid"));
			out.put("token", token);
			out.put("uid", p.get("uid"));
			out.put("username", teacher.path("name").asText());
			out.put("imgUrl", imageUrl(teacher.get("img")));
			return;
		}
		if (path.equals("/open/recoverpwd.shtml")) {
			ObjectNode teacher = null;
			for (ObjectNode person : list("people")) {
				if (person.path("role").asText().equals("teacher") && person.path("email").asText().equalsIgnoreCase(p.get("email"))) {
					teacher = person;
				}
			}
			if (teacher == null) {
				throw new Refused("该邮箱尚未注册");
			}
			mailPassword(teacher);
			return;
		}
		if (!path.startsWith("/open/teacher/")) {
			throw new Refused("没有这个接口");
		}
		String uid = p.get("uid");
		ObjectNode teacher = teacher(uid);
		if (uid == null || !uid.equals(tokens.get(p.get("token"))) || teacher == null) {
			throw new Refused("登录已失效，请重新登录");
		}
		String name = path.substring("/open/teacher/".length());
		if (name.equals("info.shtml")) {
			int students = 0;
			int homeworks = 0;
			for (ObjectNode schoolClass : classesOf(uid)) {
				students += studentsOf(schoolClass).size();
				homeworks += homeworksOf(schoolClass).size();
			}
			out.put("uid", uid);
			out.put("username", teacher.path("name").asText());
			out.put("imgUrl", imageUrl(teacher.get("img")));
			out.put("schoolName", teacher.path("schoolName").asText());
			out.put("classesNum", classesOf(uid).size());
			out.put("studentNum", students);
			out.put("homeworkNum", homeworks);
			out.put("goldNumNum", teacher.path("goldNum").asInt());
		} else if (name.equals("updatepwd.shtml")) {
			if (!teacher.path("password").asText().equals(p.get("oldPassword"))) {
				throw new Refused("旧密码错误");
			}
			if (p.get("password") == null || p.get("password").length() == 0) {
				throw new Refused("新密码不能为空");
			}
			teacher.put("password", p.get("password"));
		} else if (name.equals("updateimg.shtml")) {
			byte[] image = Base64.getMimeDecoder().decode(p.get("image"));
			try {
				if (ImageIO.read(new ByteArrayInputStream(image)) == null) {
					throw new Refused("图片格式不正确");
				}
			} catch (IOException e) {
				throw new Refused("图片格式不正确");
			}
			String file = uid + "-" + (++serial) + ".png";
			images.put(file, image);
			teacher.put("img", file);
			out.put("newImage", IMAGE_URL + file);
		} else if (name.equals("gethomeworklist.shtml")) {
			ArrayNode rows = out.putArray("homeworks");
			for (ObjectNode schoolClass : classesOf(uid)) {
				boolean none = true;
				for (ObjectNode homework : homeworksOf(schoolClass)) {
					if (!homework.has("checkTime")) {
						rows.add(homeworkRow(homework));
						none = false;
					}
				}
				if (none) {
					ObjectNode row = rows.addObject();
					row.put("homeworkId", "");
					row.put("classId", schoolClass.path("classId").asInt());
					row.put("className", schoolClass.path("className").asText());
				}
			}
		} else if (name.equals("checkhomework.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"));
			if (homework.has("checkTime")) {
				throw new Refused("作业已经审核过了");
			}
			if (!isOver(homework)) {
				throw new Refused("作业还没有结束，不能审核");
			}
			homework.put("checkTime", format(new Date()));
		} else if (name.equals("deletehomework.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"));
			if (homework.has("checkTime")) {
				throw new Refused("已审核的作业不能删除");
			}
			ArrayNode homeworks = (ArrayNode) data.get("homeworks");
			for (int i = 0; i < homeworks.size(); i++) {
				if (homeworks.get(i) == homework) {
					homeworks.remove(i);
					break;
				}
			}
		} else if (name.equals("savenote.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"));
			List<String> receivers = ids(p.get("receiverList"));
			if (receivers.isEmpty()) {
				throw new Refused("请选择学生");
			}
			for (String id : receivers) {
				JsonNode student = find("people", "id", id);
				if (student == null || !student.path("classId").asText().equals(homework.path("classId").asText())) {
					throw new Refused("学生不在这个班级");
				}
			}
			ObjectNode comments = homework.has("comments") ? (ObjectNode) homework.get("comments") : homework.putObject("comments");
			for (String id : receivers) {
				comments.put(id, p.get("recommend"));
			}
		} else if (name.equals("gethomeworkhistorylist.shtml")) {
			Date before = parse(p.get("startTime"));
			List<ObjectNode> history = new ArrayList<ObjectNode>();
			for (ObjectNode schoolClass : classesOf(uid)) {
				for (ObjectNode homework : homeworksOf(schoolClass)) {
					if (homework.has("checkTime") && parse(homework.path("startTime").asText()).before(before)) {
						history.add(homework);
					}
				}
			}
			Collections.sort(history, new Comparator<ObjectNode>() {
				public int compare(ObjectNode a, ObjectNode b) {
					return parse(b.path("startTime").asText()).compareTo(parse(a.path("startTime").asText()));
				}
			});
			ArrayNode rows = out.putArray("homeworks");
			int count = Integer.parseInt(p.get("pageCount"));
			for (int i = 0; i < history.size() && i < count; i++) {
				rows.add(homeworkRow(history.get(i)));
			}
		} else if (name.equals("gethomeworkdetailstudentrank.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"), p.get("classId"));
			ArrayNode practiceNames = out.putObject("homeworkTitle").putArray("practiceNames");
			for (JsonNode practice : homework.path("practices")) {
				practiceNames.addObject().put("practiceName", practice.asText());
			}
			List<ObjectNode> students = studentsOf(classOf(uid, p.get("classId")));
			final Map<String, Double> scores = new HashMap<String, Double>();
			for (ObjectNode student : students) {
				Double score = score(homework, student);
				scores.put(student.path("id").asText(), score == null ? 0 : score);
			}
			Collections.sort(students, new Comparator<ObjectNode>() {
				public int compare(ObjectNode a, ObjectNode b) {
					return scores.get(b.path("id").asText()).compareTo(scores.get(a.path("id").asText()));
				}
			});
			ArrayNode rows = out.putArray("student");
			for (int i = 0; i < students.size(); i++) {
				ObjectNode student = students.get(i);
				String id = student.path("id").asText();
				int rank = i + 1;
				// equal scores share the better rank: 95, 85, 85, 60 rank 1, 2, 2, 4
				while (rank > 1 && scores.get(students.get(rank - 2).path("id").asText()).equals(scores.get(id))) {
					rank--;
				}
				ObjectNode row = rows.addObject();
				row.put("userId", student.path("id").asInt());
				row.put("studentName", student.path("name").asText());
				row.put("rank", rank);
				row.put("score", scores.get(id));
				if (homework.path("comments").has(id)) {
					row.put("comment", homework.path("comments").path(id).asText());
				}
				ArrayNode homeworkScore = row.putArray("homeworkScore");
				for (JsonNode practiceScore : homework.path("scores").path(id)) {
					homeworkScore.addObject().put("practiceScore", practiceScore.asText());
				}
			}
		} else if (name.equals("gethomeworkdetailclasstotal.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"), p.get("classId"));
			List<ObjectNode> students = studentsOf(classOf(uid, p.get("classId")));
			ArrayNode rows = out.putArray("statistics");
			int practice = 0;
			for (JsonNode practiceName : homework.path("practices")) {
				List<Double> scores = new ArrayList<Double>();
				for (ObjectNode student : students) {
					JsonNode studentScores = homework.path("scores").path(student.path("id").asText());
					if (studentScores.size() > practice) {
						scores.add(studentScores.get(practice).asDouble());
					}
				}
				double average = average(scores);
				ObjectNode row = rows.addObject();
				row.put("practiceType", practiceName.asText());
				row.put("avg", (int) Math.round(average));
				row.put("avgAbove", countAbove(scores, average, true));
				row.put("avgBelow", countAbove(scores, average, false));
				row.put("doNum", scores.size());
				row.put("unDoNum", students.size() - scores.size());
				practice++;
			}
		} else if (name.equals("gethomeworkdetailstudenttotal.shtml")) {
			ObjectNode homework = homeworkOf(uid, p.get("homeworkId"), p.get("classId"));
			List<ObjectNode> students = studentsOf(classOf(uid, p.get("classId")));
			List<Double> scores = new ArrayList<Double>();
			for (ObjectNode student : students) {
				Double score = score(homework, student);
				if (score != null) {
					scores.add(score);
				}
			}
			double average = average(scores);
			out.put("bookName", homework.path("bookName").asText());
			out.put("bookImageUrl", imageUrl(homework.get("bookImage")));
			out.put("averageScore", String.format("%.1f", average));
			ArrayNode above = out.putArray("avgAbove");
			ArrayNode below = out.putArray("avgBelow");
			ArrayNode done = out.putArray("doNum");
			ArrayNode undone = out.putArray("unDoNum");
			for (ObjectNode student : students) {
				Double score = score(homework, student);
				String id = student.path("id").asText();
				if (score == null) {
					undone.add(id);
				} else {
					done.add(id);
					(score >= average ? above : below).add(id);
				}
			}
		} else if (name.equals("getclasslist.shtml")) {
			ArrayNode rows = out.putArray("classList");
			for (ObjectNode schoolClass : classesOf(uid)) {
				ObjectNode row = rows.addObject();
				row.put("className", schoolClass.path("className").asText());
				row.put("classId", schoolClass.path("classId").asInt());
				row.put("schoolName", schoolClass.path("schoolName").asText());
				row.put("studentNum", Integer.toString(studentsOf(schoolClass).size()));
			}
		} else if (name.equals("getstudentlist.shtml")) {
			ArrayNode rows = out.putArray("students");
			for (ObjectNode student : studentsOf(classOf(uid, p.get("classId")))) {
				ObjectNode row = rows.addObject();
				row.put("studentName", student.path("name").asText());
				row.put("imageUrl", imageUrl(student.get("img")));
				row.put("studentId", student.path("id").asInt());
			}
		} else if (name.equals("getparentlist.shtml")) {
			ArrayNode rows = out.putArray("parents");
			for (ObjectNode student : studentsOf(classOf(uid, p.get("classId")))) {
				for (ObjectNode parent : parentsOf(student)) {
					ObjectNode row = rows.addObject();
					row.put("parentName", parent.path("name").asText());
					row.put("parentImg", imageUrl(parent.get("img")));
					row.put("parentId", parent.path("id").asInt());
					row.put("studentId", student.path("id").asInt());
					row.put("studentName", student.path("name").asText());
				}
			}
		} else if (name.equals("getnotice.shtml")) {
			letterPage(uid, "notice", p.get("pageNumber"), p.get("messageCountPerPage"), out);
		} else if (name.equals("getparentletter.shtml")) {
			letterPage(uid, "parent", p.get("pageNumber"), p.get("letterPerPage"), out);
		} else if (name.equals("getstudentletter.shtml")) {
			letterPage(uid, "student", p.get("pageNumber"), p.get("letterPerPage"), out);
		} else if (name.equals("getreply.shtml")) {
			letterOf(uid, p.get("letterId"));
			ArrayNode rows = out.putArray("replies");
			for (ObjectNode reply : replies(p.get("letterId"))) {
				JsonNode sender = person(reply.path("senderId").asText());
				JsonNode receiver = person(reply.path("receiverId").asText());
				ObjectNode row = rows.addObject();
				row.put("replyId", reply.path("replyId").asText());
				row.put("letterId", reply.path("letterId").asText());
				row.put("payload", reply.path("payload").asText());
				row.put("sendTime", reply.path("sendTime").asText());
				row.put("senderId", sender.path("id").asInt());
				row.put("senderRealName", sender.path("name").asText());
				row.put("senderImgUrl", imageUrl(sender.get("img")));
				row.put("receiverId", receiver.path("id").asInt());
				row.put("receiverRealName", receiver.path("name").asText());
				row.put("receiverImgUrl", imageUrl(receiver.get("img")));
			}
		} else if (name.equals("sendletter.shtml")) {
			String box = "0".equals(p.get("flowDirection")) ? "student" : "1".equals(p.get("flowDirection")) ? "parent" : null;
			List<String> receivers = ids(p.get("receiverList"));
			if (box == null || receivers.isEmpty() || p.get("payLoad") == null || p.get("payLoad").length() == 0) {
				throw new Refused("请选择收信人并填写内容");
			}
			List<String> allowed = new ArrayList<String>();
			for (ObjectNode schoolClass : classesOf(uid)) {
				for (ObjectNode student : studentsOf(schoolClass)) {
					if (box.equals("student")) {
						allowed.add(student.path("id").asText());
					}
					for (ObjectNode parent : parentsOf(student)) {
						if (box.equals("parent")) {
							allowed.add(parent.path("id").asText());
						}
					}
				}
			}
			if (!allowed.containsAll(receivers)) {
				throw new Refused("收信人不在您的班级");
			}
			ObjectNode letter = ((ArrayNode) data.get("letters")).addObject();
			letter.put("letterId", "L" + (++serial));
			letter.put("box", box);
			letter.put("senderId", Integer.parseInt(uid));
			ArrayNode receiverIds = letter.putArray("receiverIds");
			for (String id : receivers) {
				receiverIds.add(Integer.parseInt(id));
			}
			letter.put("payload", p.get("payLoad"));
			letter.put("sendTime", format(new Date()));
		} else if (name.equals("sendreply.shtml")) {
			JsonNode letter = letterOf(uid, p.get("letterId"));
			if (!participants(letter, uid).contains(p.get("receiverId"))) {
				throw new Refused("收信人不在这封信中");
			}
			if (p.get("payLoad") == null || p.get("payLoad").length() == 0) {
				throw new Refused("请填写内容");
			}
			ObjectNode reply = ((ArrayNode) data.get("replies")).addObject();
			reply.put("replyId", "R" + (++serial));
			reply.put("letterId", p.get("letterId"));
			reply.put("senderId", Integer.parseInt(uid));
			reply.put("receiverId", Integer.parseInt(p.get("receiverId")));
			reply.put("flowDirection", Integer.parseInt(p.get("flowDirection")));
			reply.put("payload", p.get("payLoad"));
			reply.put("sendTime", format(new Date()));
		} else {
			throw new Refused("没有这个接口");
		}
	}

	/** One page of a box, newest letter first; pages count from 0. */
	private void letterPage(String uid, String box, String pageNumber, String perPage, ObjectNode out) {
		List<ObjectNode> letters = new ArrayList<ObjectNode>();
		for (ObjectNode letter : list("letters")) {
			if (letter.path("box").asText().equals(box) && involves(letter, uid)) {
				letters.add(letter);
			}
		}
		Collections.sort(letters, new Comparator<ObjectNode>() {
			public int compare(ObjectNode a, ObjectNode b) {
				return parse(b.path("sendTime").asText()).compareTo(parse(a.path("sendTime").asText()));
			}
		});
		int page = Integer.parseInt(pageNumber);
		int count = Integer.parseInt(perPage);
		if (page < 0 || count <= 0) {
			throw new Refused("页码有误");
		}
		ArrayNode rows = out.putArray("letters");
		for (int i = page * count; i < letters.size() && i < (page + 1) * count; i++) {
			ObjectNode letter = letters.get(i);
			JsonNode sender = person(letter.path("senderId").asText());
			ObjectNode row = rows.addObject();
			row.put("letterId", letter.path("letterId").asText());
			row.put("payload", letter.path("payload").asText());
			row.put("sendTime", letter.path("sendTime").asText());
			row.put("replyCount", replies(letter.path("letterId").asText()).size());
			row.put("userId", sender.path("id").asInt());
			row.put("userRealName", sender.path("name").asText());
			row.put("userImgUrl", imageUrl(sender.get("img")));
			ArrayNode names = row.putArray("receiverNameList");
			ArrayNode ids = row.putArray("receiverIdList");
			for (String id : participants(letter, uid)) {
				names.add(person(id).path("name").asText());
				ids.add(Integer.parseInt(id));
			}
		}
		out.put("totalLetterCount", letters.size());
		out.put("totalPageNumbers", (letters.size() + count - 1) / count);
		out.put("currentPageLetterCount", rows.size());
	}

	/** Everyone in a letter but the teacher: the people the teacher can answer. */
	private List<String> participants(JsonNode letter, String uid) {
		List<String> ids = new ArrayList<String>();
		ids.add(letter.path("senderId").asText());
		for (JsonNode id : letter.path("receiverIds")) {
			if (!ids.contains(id.asText())) {
				ids.add(id.asText());
			}
		}
		ids.remove(uid);
		return ids;
	}

	private boolean involves(JsonNode letter, String uid) {
		boolean involved = letter.path("senderId").asText().equals(uid);
		for (JsonNode id : letter.path("receiverIds")) {
			involved |= id.asText().equals(uid);
		}
		return involved;
	}

	private JsonNode letterOf(String uid, String letterId) {
		JsonNode letter = find("letters", "letterId", letterId);
		if (letter == null || !involves(letter, uid)) {
			throw new Refused("没有这封信");
		}
		return letter;
	}

	private void mailPassword(ObjectNode teacher) {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", "mail.example");
		properties.put("mail.smtp.port", "25");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			message.setFrom(new InternetAddress("school@mail.example"));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(teacher.path("email").asText()));
			message.setSubject("找回密码");
			message.setText(teacher.path("name").asText() + "老师，您的密码是：" + teacher.path("password").asText());
			Transport.send(message);
		} catch (MessagingException e) {
			throw new Refused("邮件发送失败，请稍后再试");
		}
	}

	private ObjectNode homeworkRow(ObjectNode homework) {
		ObjectNode schoolClass = find("classes", "classId", homework.path("classId").asText());
		int finished = 0;
		List<ObjectNode> students = studentsOf(schoolClass);
		for (ObjectNode student : students) {
			if (score(homework, student) != null) {
				finished++;
			}
		}
		long days = (parse(homework.path("finishTime").asText()).getTime() - System.currentTimeMillis()) / (24L * 3600 * 1000);
		ObjectNode row = JsonNodeFactory.instance.objectNode();
		row.put("homeworkId", homework.path("homeworkId").asText());
		row.put("classId", schoolClass.path("classId").asInt());
		row.put("className", schoolClass.path("className").asText());
		row.put("startTime", homework.path("startTime").asText());
		row.put("finishTime", homework.path("finishTime").asText());
		if (homework.has("checkTime")) {
			row.put("checkTime", homework.path("checkTime").asText());
		}
		row.put("remainDay", isOver(homework) ? "已结束" : "剩" + days + "天");
		row.put("finishedNum", finished);
		row.put("unFinishedNum", students.size() - finished);
		row.put("bookNum", homework.path("bookNum").asInt());
		row.put("practiceNum", homework.path("practices").size());
		row.put("standardime", homework.path("standardime").asInt());
		row.put("state", isOver(homework));
		return row;
	}

	/** A homework can be checked once its finish time has passed. */
	private boolean isOver(JsonNode homework) {
		return parse(homework.path("finishTime").asText()).before(new Date());
	}

	/** The mean of a student's practice scores, or null when the student has not done it. */
	private Double score(JsonNode homework, JsonNode student) {
		JsonNode scores = homework.path("scores").path(student.path("id").asText());
		if (scores.size() == 0) {
			return null;
		}
		List<Double> values = new ArrayList<Double>();
		for (JsonNode score : scores) {
			values.add(score.asDouble());
		}
		return Math.round(average(values) * 10) / 10.0;
	}

	private static double average(List<Double> values) {
		double sum = 0;
		for (Double value : values) {
			sum += value;
		}
		return values.isEmpty() ? 0 : sum / values.size();
	}

	/** How many are at or above the average (above), or below it. */
	private static int countAbove(List<Double> values, double average, boolean above) {
		int count = 0;
		for (Double value : values) {
			if ((value >= average) == above) {
				count++;
			}
		}
		return count;
	}

	private ObjectNode teacher(String uid) {
		ObjectNode person = find("people", "id", uid);
		return person != null && person.path("role").asText().equals("teacher") ? person : null;
	}

	private List<ObjectNode> classesOf(String uid) {
		return where("classes", "teacherId", uid);
	}

	private ObjectNode classOf(String uid, String classId) {
		for (ObjectNode schoolClass : classesOf(uid)) {
			if (schoolClass.path("classId").asText().equals(classId)) {
				return schoolClass;
			}
		}
		throw new Refused("没有这个班级");
	}

	/** Only students have a classId. */
	private List<ObjectNode> studentsOf(JsonNode schoolClass) {
		return where("people", "classId", schoolClass.path("classId").asText());
	}

	/** Only parents have a studentId. */
	private List<ObjectNode> parentsOf(JsonNode student) {
		return where("people", "studentId", student.path("id").asText());
	}

	private List<ObjectNode> homeworksOf(JsonNode schoolClass) {
		return where("homeworks", "classId", schoolClass.path("classId").asText());
	}

	private ObjectNode homeworkOf(String uid, String homeworkId) {
		ObjectNode homework = find("homeworks", "homeworkId", homeworkId);
		if (homework == null) {
			throw new Refused("没有这份作业");
		}
		classOf(uid, homework.path("classId").asText());
		return homework;
	}

	private ObjectNode homeworkOf(String uid, String homeworkId, String classId) {
		ObjectNode homework = homeworkOf(uid, homeworkId);
		if (!homework.path("classId").asText().equals(classId)) {
			throw new Refused("没有这份作业");
		}
		return homework;
	}

	private List<ObjectNode> list(String name) {
		List<ObjectNode> nodes = new ArrayList<ObjectNode>();
		for (JsonNode node : data.path(name)) {
			nodes.add((ObjectNode) node);
		}
		return nodes;
	}

	/** The entries of the list whose key has that value. */
	private List<ObjectNode> where(String name, String key, String value) {
		List<ObjectNode> nodes = new ArrayList<ObjectNode>();
		for (ObjectNode node : list(name)) {
			if (node.has(key) && node.path(key).asText().equals(value)) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	private ObjectNode find(String name, String key, String value) {
		List<ObjectNode> nodes = where(name, key, value);
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	private static List<String> ids(String joined) {
		List<String> ids = new ArrayList<String>();
		if (joined != null) {
			for (String id : joined.split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	private static String imageUrl(JsonNode img) {
		return img == null ? null : IMAGE_URL + img.asText();
	}

	private static String format(Date date) {
		return new SimpleDateFormat(DATETIME_FORMAT).format(date);
	}

	private static Date parse(String time) {
		try {
			return new SimpleDateFormat(DATETIME_FORMAT).parse(time);
		} catch (ParseException e) {
			throw new Refused("时间格式有误");
		}
	}

}
