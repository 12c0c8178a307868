/*
 * Stand-in for the store's backend server: the catalogue it answers from, read from the plain text
 * file catalogue.txt beside this class (its head describes the records). Fields are public so a
 * test can change the data of a running server, e.g. raise selfUpdate.versionCode.
 */
package storeserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public class Catalogue {

	public static class Category {
		public long id;
		public long parentId;
		public String name;
		public String description;
	}

	public static class App {
		public long id;
		public String packageName;
		public String name;
		public int versionCode;
		public String versionName;
		public long size;
		public String author;
		public long categoryId;
		public double rating;
		public long downloads;
		/**
		 * Seconds since the epoch.
		 */
		public long publishTime;
		public String icon;
		public List<String> screenshots = new ArrayList<String>();
		public String description;
		/**
		 * The Android permissions the app asks for (the record's optional last field).
		 */
		public List<String> permissions = new ArrayList<String>();
		/**
		 * What is new in this version (a newfeature record), or "".
		 */
		public String newFeature = "";
	}

	public static class HomeCard {
		public long appId;
		public byte type;
		public String title;
		public String intro;
		public String image;
	}

	public static class Banner {
		public int location;
		public String title;
		public String image;
		public String actionUrl;
		public String color;
	}

	public static class Group {
		public int type;
		public int id;
		public String name;
		public String description;
		public String icon;
		public List<Long> appIds = new ArrayList<Long>();
	}

	public static class SelfUpdate {
		public String packageName;
		public int versionCode;
		public String versionName;
		public long publishTime;
		public String newFeature;
		/**
		 * Whether the build must be installed (the record's optional last field, 1).
		 */
		public boolean force;
	}

	/**
	 * An operational push: template 1, 2, 5 and 6 show text, 3 and 4 icons too.
	 */
	public static class Push {
		public long id;
		public byte template;
		public String title;
		public String content;
		public String actionUrl;
	}

	/**
	 * A timer setting: how often the app runs one of its periodic jobs (SettingEngine's types: 1
	 * union update, 2 settings sync, 3 update check, 4 self-update check, 5 home page).
	 */
	public static class Timer {
		public int type;
		public int interval;
		public byte retry;
	}

	/**
	 * A splash image the app shows on start for that many seconds.
	 */
	public static class Flash {
		public long id;
		public String title;
		public String image;
		public int seconds;
	}

	public long version;
	public final List<Category> categories = new ArrayList<Category>();
	public final List<App> apps = new ArrayList<App>();
	public final List<HomeCard> homeCards = new ArrayList<HomeCard>();
	public final List<Banner> banners = new ArrayList<Banner>();
	public final List<Group> groups = new ArrayList<Group>();
	public final List<String> hotWords = new ArrayList<String>();
	public SelfUpdate selfUpdate;
	public final List<Push> pushes = new ArrayList<Push>();
	public final List<Flash> flashes = new ArrayList<Flash>();
	public final List<Timer> timers = new ArrayList<Timer>();

	/**
	 * Throws IOException for a missing file and for a line it can't read, naming the line.
	 */
	public static Catalogue load(File file) throws IOException {
		Catalogue catalogue = new Catalogue();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				try {
					catalogue.add(line.split("\\|", -1));
				} catch (RuntimeException e) {
					throw new IOException(file + ":" + number + ": " + e, e);
				}
			}
		} finally {
			reader.close();
		}
		return catalogue;
	}

	private void add(String[] f) {
		String kind = f[0];
		if (kind.equals("version")) {
			version = Long.parseLong(f[1]);
		} else if (kind.equals("category")) {
			Category category = new Category();
			category.id = Long.parseLong(f[1]);
			category.parentId = Long.parseLong(f[2]);
			category.name = f[3];
			category.description = f[4];
			categories.add(category);
		} else if (kind.equals("app")) {
			App app = new App();
			app.id = Long.parseLong(f[1]);
			app.packageName = f[2];
			app.name = f[3];
			app.versionCode = Integer.parseInt(f[4]);
			app.versionName = f[5];
			app.size = Long.parseLong(f[6]);
			app.author = f[7];
			app.categoryId = Long.parseLong(f[8]);
			app.rating = Double.parseDouble(f[9]);
			app.downloads = Long.parseLong(f[10]);
			app.publishTime = parseDate(f[11]);
			app.icon = f[12];
			for (String name : f[13].split(",")) {
				if (name.length() > 0) {
					app.screenshots.add(name);
				}
			}
			app.description = f[14];
			for (String name : f.length > 15 ? f[15].split(",") : new String[0]) {
				if (name.length() > 0) {
					app.permissions.add(name);
				}
			}
			apps.add(app);
		} else if (kind.equals("home")) {
			HomeCard card = new HomeCard();
			card.appId = Long.parseLong(f[1]);
			card.type = Byte.parseByte(f[2]);
			card.title = f[3];
			card.intro = f[4];
			card.image = f[5];
			homeCards.add(card);
		} else if (kind.equals("banner")) {
			Banner banner = new Banner();
			banner.location = Integer.parseInt(f[1]);
			banner.title = f[2];
			banner.image = f[3];
			banner.actionUrl = f[4];
			banner.color = f[5];
			banners.add(banner);
		} else if (kind.equals("group")) {
			Group group = new Group();
			group.type = Integer.parseInt(f[1]);
			group.id = Integer.parseInt(f[2]);
			group.name = f[3];
			group.description = f[4];
			group.icon = f[5];
			for (String id : f[6].split(",")) {
				group.appIds.add(Long.valueOf(id.trim()));
			}
			groups.add(group);
		} else if (kind.equals("hotword")) {
			hotWords.add(f[1]);
		} else if (kind.equals("newfeature")) {
			findApp(f[1]).newFeature = f[2];
		} else if (kind.equals("push")) {
			Push push = new Push();
			push.id = Long.parseLong(f[1]);
			push.template = Byte.parseByte(f[2]);
			push.title = f[3];
			push.content = f[4];
			push.actionUrl = f[5];
			pushes.add(push);
		} else if (kind.equals("timer")) {
			Timer timer = new Timer();
			timer.type = Integer.parseInt(f[1]);
			timer.interval = Integer.parseInt(f[2]);
			timer.retry = Byte.parseByte(f[3]);
			timers.add(timer);
		} else if (kind.equals("flash")) {
			Flash flash = new Flash();
			flash.id = Long.parseLong(f[1]);
			flash.title = f[2];
			flash.image = f[3];
			flash.seconds = Integer.parseInt(f[4]);
			flashes.add(flash);
		} else if (kind.equals("selfupdate")) {
			selfUpdate = new SelfUpdate();
			selfUpdate.packageName = f[1];
			selfUpdate.versionCode = Integer.parseInt(f[2]);
			selfUpdate.versionName = f[3];
			selfUpdate.publishTime = parseDate(f[4]);
			selfUpdate.newFeature = f[5];
			selfUpdate.force = f.length > 6 && f[6].equals("1");
		} else {
			throw new IllegalArgumentException("unknown record " + kind);
		}
	}

	private static long parseDate(String date) {
		return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
	}

	public App findApp(long id) {
		for (App app : apps) {
			if (app.id == id) {
				return app;
			}
		}
		return null;
	}

	public App findApp(String packageName) {
		for (App app : apps) {
			if (app.packageName.equals(packageName)) {
				return app;
			}
		}
		return null;
	}

	/**
	 * Looks up by id first and then by package, as the detail requests carry either.
	 */
	public App findApp(long id, String packageName) {
		App app = findApp(id);
		return app != null ? app : findApp(packageName);
	}

	public Category findCategory(long id) {
		for (Category category : categories) {
			if (category.id == id) {
				return category;
			}
		}
		return null;
	}

	public String categoryName(long id) {
		Category category = findCategory(id);
		return category != null ? category.name : "";
	}

	/**
	 * The root (-1 software, -2 games) above a category; 0 for an unknown one.
	 */
	public long rootOf(long categoryId) {
		Category category = findCategory(categoryId);
		while (category != null && category.parentId != 0) {
			category = findCategory(category.parentId);
		}
		return category != null ? category.id : 0;
	}

	public boolean isGame(App app) {
		return rootOf(app.categoryId) == -2;
	}

	public Group findGroup(int type, int id) {
		for (Group group : groups) {
			if (group.type == type && group.id == id) {
				return group;
			}
		}
		return null;
	}

	/**
	 * The group's apps that the catalogue has, in the group's order.
	 */
	public List<App> appsOf(Group group) {
		List<App> result = new ArrayList<App>();
		for (Long id : group.appIds) {
			App app = findApp(id.longValue());
			if (app != null) {
				result.add(app);
			}
		}
		return result;
	}
}
