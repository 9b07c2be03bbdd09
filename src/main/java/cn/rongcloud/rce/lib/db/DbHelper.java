/*
 * Opens one SQLite database per user, with the file name built from the user id, and holds the
 * CREATE statements for every table in it. On first creation those statements run in one
 * transaction; on upgrade only the last two tables are re-created in a transaction. In both cases
 * the optional callback runs inside the same transaction and can add tables or migrate data. At
 * construction the class checks whether the SQLCipher helper class is on the classpath. If it is,
 * the class calls migrationToCipher with this user's file name and a password taken from the
 * callback or a fixed fallback. One database handle is cached and returned for both read and write
 * requests.
 */
package cn.rongcloud.rce.lib.db;

import android.content.Context;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteOpenHelper;
import cn.rongcloud.rce.lib.log.RceLog;

import java.io.IOException;

/**
 * Extends the adapter helper and overrides its hooks for schema creation, upgrade, cipher password
 * and engine choice, plus both database getters.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "rce_db";
    /**
     * Schema version given to the base helper; onUpgrade receives the stored version and this one
     * as oldVersion and newVersion.
     */
    private static final int    DB_VERSION = 32;
    /**
     * May be null; each use in onCreate, onUpgrade and getCipherPassword checks for null first.
     */
    private DbHelperCallback dbHelperCallback;
    /**
     * The same id that getDatabaseName turned into this helper's file name, kept so callers can
     * tell which user's database is open.
     */
    private String dbUserId;
    /**
     * These public names are separate from the CREATE strings below, which spell their table names
     * literally, so renaming a constant does not rename the table it refers to.
     */
    public static final String TABLE_NAME_FRIENDS = "t_friends";
    public static final String TABLE_NAME_STAFF = "t_staff";
    public static final String TABLE_NAME_GROUP = "t_group";
    public static final String TABLE_NAME_COMPANY = "t_company";
    public static final String TABLE_NAME_DEPARTMENT = "t_depart";
    public static final String TABLE_NAME_GROUP_MEMBER = "t_group_member";
    public static final String TABLE_NAME_FRIEND_REQUEST = "t_friend_request";
    public static final String TABLE_NAME_FAV_CONTACT = "t_fav_contact";
    public static final String TABLE_NAME_FAV_GROUP = "t_fav_group";
    public static final String TABLE_NAME_VERSION = "t_version";
    public static final String TABLE_NAME_CONVERSATION = "t_conversation";
    public static final String TABLE_NAME_PIN_MESSAGE = "t_pin_message";
    public static final String TABLE_NAME_PIN_INBOX = "t_pin_inbox";
    public static final String TABLE_NAME_PIN_OUTBOX = "t_pin_outbox";
    public static final String TABLE_NAME_PIN_RECEIVER = "t_pin_receiver";
    public static final String TABLE_NAME_PIN_COMMENT = "t_pin_comment";
    public static final String TABLE_NAME_PIN_ATTACHMENT = "t_pin_attachment";
    public static final String TABLE_NAME_ORGANIZATION_MEMBER = "t_organization_member";
    public static final String TABLE_NAME_CALL_LOG = "t_call_log";
    public static final String TABLE_NAME_CALL_LOG_DETAIL = "t_call_log_detail";
    public static final String TABLE_NAME_SETTING = "t_setting";
    public static final String TABLE_NAME_ROBOT = "t_robot";
    public static final String TABLE_NAME_SEARCH_HISTORY_RECORD = "t_search_record";
    public static final String TABLE_NAME_DEL_USER = "t_deleted_user";
    public static final String TABLE_NAME_PUBLIC_SERVICE = "t_public_service";
    public static final String TABLE_NAME_PUBLIC_SERVICE_MENU = "t_public_service_menu";
    public static final String TABLE_NAME_FAVORITES = "t_favorites";
    public static final String TABLE_NAME_ORGANIZATION_VISIBILITY = "t_organization_visibility";
    /**
     * One row per company uid. The UNIQUE on uid makes a plain insert of a second row with the
     * same uid fail unless a conflict clause is used. Count and int_p columns default to 0, not
     * NULL.
     */
    private static final String TABLE_COMPANY = "CREATE TABLE IF NOT EXISTS  t_company (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(64) NULL DEFAULT NULL ,\n" +
            "  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n" +
            "  `address` VARCHAR(128) NULL DEFAULT NULL ,\n" +
            "  `version` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `email` VARCHAR(64) NULL DEFAULT NULL,\n" +
            "  `phone` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `member_count` INTEGER  NOT NULL DEFAULT 0,\n" +
            "  `parent_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `group_manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `level` INTEGER NULL DEFAULT NULL, \n" +
            "  `hidden` INTEGER NULL DEFAULT NULL, \n" +
            "  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n" +
            "  `type` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `name_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n" +
            "  `name_pinyin_full` VARCHAR(256) DEFAULT NULL \n" +
            "  );";
    /**
     * name is NOT NULL with no default, so every insert must supply it; an omitted parent_id is
     * stored as 0.
     */
    private static final String TABLE_DEPARTMENT = "CREATE TABLE IF NOT EXISTS t_depart (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE ,\n" +
            "  `name` VARCHAR(16) NOT NULL ,\n" +
            "  `parent_id` VARCHAR(36) NOT NULL DEFAULT 0,\n" +
            "  `manager_id` VARCHAR(36) DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `depart_path` VARCHAR(128) NULL DEFAULT NULL ,\n" +
            "  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n" +
            "  `company_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `member_count` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `version` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n" +
            "  `name_pinyin_initial` VARCHAR(160) NULL DEFAULT NULL, \n" +
            "  `name_pinyin_full` VARCHAR(256) NULL DEFAULT NULL \n" +
            "  );";
    /**
     * The UNIQUE pair lets one member appear under many parents, but only once per parent. Because
     * member_id is nullable and SQLite treats NULLs as distinct, rows with a null member_id never
     * collide.
     */
    private static final String TABLE_ORGANIZATION_MEMBER = "CREATE TABLE IF NOT EXISTS t_organization_member (\n" +
            "  `_id` INTEGER primary key autoincrement,\n" +
            "  `parent_id` VARCHAR(36) NOT NULL,\n" +
            "  `parent_type` TINYINT(4) NOT NULL DEFAULT 0,\n" +
            "  `type` TINYINT(4) NOT NULL DEFAULT 0,\n" +
            "  `member_id` VARCHAR(36) NULL DEFAULT NULL,\n" +
            "  `dorder` INTEGER NULL DEFAULT 0,\n" +
            "  `path`  VARCHAR(128) NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0, \n" +
            "   `relation_type` INTEGER NOT NULL DEFAULT 0, \n" +
            "    unique(parent_id, member_id)   );";
    /**
     * The UNIQUE(parent_id, member_id) index only serves lookups that lead with parent_id, so this
     * separate index covers lookups by member_id alone.
     */
    private static final String INDEX_ORGANIZATION_MEMBER = "CREATE INDEX IF NOT EXISTS `index_organization_member_id` ON " + TABLE_NAME_ORGANIZATION_MEMBER + "(`member_id`);";
    /**
     * max_count defaults to 10000. The mute, verify, status and permission flags default to 0, so
     * an insert that omits them stores 0, not NULL.
     */
    private static final String TABLE_GROUP = "CREATE TABLE IF NOT EXISTS t_group (\n" +
            "  `_id` INTEGER primary key autoincrement,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE ,\n" +
            "  `name` VARCHAR(32) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `type` TINYINT(4) NULL DEFAULT NULL ,\n" +
            "  `depart_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `creator_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `notice` TEXT NULL DEFAULT NULL ,\n" +
            "  `notice_update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `member_count` INTEGER  NOT NULL DEFAULT 0,\n" +
            "  `max_count` INTEGER NOT NULL DEFAULT 10000,\n" +
            "  `company_id` VARCHAR(36) NULL ,\n" +
            "  `pinyin_initial` VARCHAR(160) NULL, \n" +
            "  `pinyin_full` VARCHAR(256) NULL, \n" +
            "  `version` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `is_mute` TINYINT(2) NOT NULL DEFAULT 0, \n" +
            "  `is_verify` TINYINT(2) NOT NULL DEFAULT 0, \n" +
            "  `group_status` TINYINT(2) NOT NULL DEFAULT 0, \n" +
            "  `permission_invite_member` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `permission_publish_notice` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
    /**
     * One row per staff uid, with pinyin columns for name, alias and duty next to the raw values;
     * extra is unbounded TEXT.
     */
    private static final String TABLE_STAFF = "CREATE TABLE IF NOT EXISTS t_staff (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `email` VARCHAR(64) NULL DEFAULT NULL,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `mobile` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `gkh` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `tel` VARCHAR(16) NULL ,\n" +
            "  `alias` VARCHAR(16) NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `depart_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `company_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `duty` VARCHAR(16) NULL ,\n" +
            "  `version` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `name_pinyin_initial` VARCHAR(160) NULL, \n" +
            "  `name_pinyin_full` VARCHAR(256) NULL, \n" +
            "  `alias_pinyin_initial` VARCHAR(160) NULL, \n" +
            "  `alias_pinyin_full` VARCHAR(256) NULL ,\n" +
            "  `supervisor_id` VARCHAR(36) NULL ,\n" +
            "  `user_type` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `supervisor_name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `executive_level` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `int_p1` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `int_p2` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n" +
            "  `duty_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n" +
            "  `duty_pinyin_full` VARCHAR(256) DEFAULT NULL, \n" +
            "  `extra` TEXT NULL DEFAULT NULL, \n" +
            "  `staff_no` VARCHAR(36) DEFAULT NULL \n" +
            "  );";
    private static final String INDEX_STAFF = "CREATE INDEX `index_staff_uid` ON " + TABLE_NAME_STAFF + "(`uid`);";

    /**
     * At most one row per (group_id, staff_id) pair. Both columns are nullable, and NULLs count as
     * distinct under UNIQUE, so rows with a null id are not deduplicated.
     */
    private static final String TABLE_GROUP_MEMBER = "CREATE TABLE IF NOT EXISTS t_group_member (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `staff_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `gorder` INTEGER NULL DEFAULT 0 ,\n" +
            "  `galias` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `status` TINYINT(4) NULL DEFAULT NULL, \n" +
            "  `mute_status` TINYINT(2) NOT NULL DEFAULT 0, \n" +
            "   unique(group_id, staff_id)   );";

    /**
     * A group can appear at most once; a second insert with the same group_id conflicts.
     */
    private static final String TABLE_FAV_GROUP = "CREATE TABLE IF NOT EXISTS t_fav_group (\n" +
            "  `_id` INTEGER primary key autoincrement,\n" +
            "  `group_id` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0   );";
    /**
     * A contact can appear at most once, keyed by contact_id.
     */
    private static final String TABLE_FAV_CONTACT = "CREATE TABLE IF NOT EXISTS t_fav_contact (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `contact_id` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "   );";
    /**
     * Holds one version number per serviceType string, which is UNIQUE, defaulting to 0.
     */
    private static final String TABLE_VERSION = "CREATE TABLE IF NOT EXISTS t_version (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `serviceType` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `version` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
    /**
     * The same cid may appear once per type; top and dnd default to 0 and the bg column may be
     * NULL.
     */
    private static final String TABLE_CONVERSATION = "CREATE TABLE IF NOT EXISTS t_conversation (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `cid` VARCHAR(36) NOT NULL, \n" +
            "  `type` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `top` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `dnd` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `bg` VARCHAR(256) NULL, \n" +
            "   unique(cid, type)   );";
    /**
     * Keyed by the text uid, not an autoincrement _id. delayed, confirmed and send_sms are NOT
     * NULL with a NULL default, so each insert must give them explicit values or it fails.
     */
    private static final String TABLE_PIN_MESSAGE = "CREATE TABLE IF NOT EXISTS t_pin_message (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL ,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";
    /**
     * Same columns and constraints as the pin message table, including the three NOT NULL flags
     * that must be supplied on insert.
     */
    private static final String TABLE_PIN_INBOX = "CREATE TABLE IF NOT EXISTS t_pin_inbox (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";
    /**
     * Same column list as the inbox and message tables; rows are keyed by uid alone.
     */
    private static final String TABLE_PIN_OUTBOX = "CREATE TABLE IF NOT EXISTS t_pin_outbox (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `creator_uid` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `title` VARCHAR(256) NULL ,\n" +
            "  `type` TINYINT(2) NULL DEFAULT 0 ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `send_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0,\n" +
            "  `delayed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `delayed_send_dt` INTEGER NULL DEFAULT NULL ,\n" +
            "  `delayed_sending_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `send_sms` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `un_read_comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `comment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `attachment_count` INTEGER NULL DEFAULT NULL ,\n" +
            "  `un_confirm_count` INTEGER NULL DEFAULT NULL \n" +
            "  );";
    /**
     * No primary key is declared; UNIQUE(user_id, pin_uid) allows one row per receiver per pin.
     * user_id may be NULL, and NULL rows do not conflict with each other.
     */
    private static final String TABLE_PIN_RECEIVER = "CREATE TABLE IF NOT EXISTS t_pin_receiver (\n" +
            "  `user_id` VARCHAR(36) ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL,\n" +
            "  `confirmed` TINYINT(2) NOT NULL DEFAULT NULL ,\n" +
            "  `confirm_dt` INTEGER NULL DEFAULT 0 ,\n" +
            "   unique(user_id, pin_uid)   );";
    /**
     * Each comment is keyed by its own uid; pin_uid and parent_comment_id are not unique, so a pin
     * can have many comments and a comment many replies.
     */
    private static final String TABLE_PIN_COMMENT = "CREATE TABLE IF NOT EXISTS t_pin_comment (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `user_id` VARCHAR(36) NOT NULL ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL ,\n" +
            "  `parent_comment_id` VARCHAR(36) DEFAULT NULL ,\n" +
            "  `content` TEXT NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0 \n" +
            "  );";
    /**
     * Keyed by attachment uid; pin_uid is not unique, so one pin may hold several attachments.
     * size is declared BIGINT and stored as an integer.
     */
    private static final String TABLE_PIN_ATTACHMENT = "CREATE TABLE IF NOT EXISTS t_pin_attachment (\n" +
            "  `uid` VARCHAR(36) primary key ,\n" +
            "  `pin_uid` VARCHAR(36) NOT NULL ,\n" +
            "  `name` VARCHAR(1000) NULL ,\n" +
            "  `saved_name` VARCHAR(1000) NULL ,\n" +
            "  `mime_type` VARCHAR(256) NULL ,\n" +
            "  `size` BIGINT(20) NULL DEFAULT NULL ,\n" +
            "  `url` VARCHAR(1000) NULL ,\n" +
            "  `create_dt` INTEGER NULL DEFAULT 0 \n" +
            "  );";
    /**
     * One request row per uid; state and read_state default to 0 and requestId may be NULL.
     */
    private static final String TABLE_FRIEND_REQUEST = "CREATE TABLE IF NOT EXISTS t_friend_request(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +

            "  `requestId` VARCHAR(36) NULL DEFAULT NULL,\n" +
            "  `content` VARCHAR(128) NULL DEFAULT NULL,\n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `read_state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "   );";

    /**
     * One row per friend uid; forder and is_both_friend default to 0.
     */
    private static final String TABLE_FRIENDS = "CREATE TABLE IF NOT EXISTS t_friends(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "   `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `forder` INTEGER NULL DEFAULT 0 ,\n" +
            "  `is_both_friend` INTEGER NOT NULL DEFAULT 0    );";
    /**
     * uid is UNIQUE while detail_id is a bare INTEGER with no constraint; the participant columns
     * are VARCHAR without a length.
     */
    private static final String TABLE_CALL_LOG = "CREATE TABLE IF NOT EXISTS t_call_log (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR NOT NULL UNIQUE,\n" +
            "  `initiator` VARCHAR(36) DEFAULT NULL,\n" +
            "  `participant_ids` VARCHAR DEFAULT NULL,\n" +
            "  `participant_numbers` VARCHAR DEFAULT NULL,\n" +
            "  `portrait_url` VARCHAR(256) DEFAULT NULL ,\n" +
            "  `detail_id` INTEGER \n" +
            "  );";
    /**
     * uid is NOT NULL but not UNIQUE, so several detail rows may share one uid. Type, status,
     * start time and duration default to 0.
     */
    private static final String TABLE_CALL_LOG_DETAIL = "CREATE TABLE IF NOT EXISTS t_call_log_detail (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR NOT NULL, \n" +
            "  `call_type`  INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `call_status`  INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `start_time` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `duration` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
    /**
     * A key-value store: setting_type is UNIQUE, so each setting has one row, with optional value
     * and extra text.
     */
    private static final String TABLE_SETTING = "CREATE TABLE IF NOT EXISTS t_setting (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `setting_type` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `value` VARCHAR DEFAULT NULL,\n" +
            "  `extra` VARCHAR DEFAULT NULL \n" +
            "  );";
    /**
     * One row per robot uid; user_type defaults to 0.
     */
    private static final String TABLE_ROBOT = "CREATE TABLE IF NOT EXISTS t_robot (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `name_pinyin_initial` VARCHAR(160) NULL, \n" +
            "  `name_pinyin_full` VARCHAR(256) NULL, \n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `user_type` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    /**
     * No _id column; key_word is UNIQUE, so storing the same keyword again conflicts, while
     * create_time defaults to 0.
     */
    private static final String TABLE_SEARCH_HISTORY_RECORD = "CREATE TABLE IF NOT EXISTS t_search_record (\n" +
            "  'key_word' VARCHAR(256) UNIQUE,\n" +
            "  'create_time' INTEGER NOT NULL DEFAULT 0\n" +
            "  );";

    /**
     * One row per deleted user uid, holding the name, alias and portrait columns.
     */
    private static final String TABLE_DEL_USER = "CREATE TABLE IF NOT EXISTS t_deleted_user (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `alias` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n" +
            "  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL \n" +
            "  );";
    /**
     * type defaults to 2 rather than 0, and state defaults to 0.
     */
    private static final String TABLE_PUBLIC_SERVICE = "CREATE TABLE IF NOT EXISTS t_public_service (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n" +
            "  `description` VARCHAR DEFAULT NULL, \n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 , \n" +
            "  `type` INTEGER NOT NULL DEFAULT 2, \n" +
            "  `home_page_url` VARCHAR(256) NULL DEFAULT NULL, \n" +
            "  `name_pinyin_initial` VARCHAR(160) DEFAULT NULL, \n" +
            "  `name_pinyin_full` VARCHAR(256) DEFAULT NULL \n" +
            "  );";

    /**
     * One menu row per uid; menu_enable and input_enable default to 1, so both are on unless a
     * value is given.
     */
    private static final String TABLE_PUBLIC_SERVICE_MENU = "CREATE TABLE IF NOT EXISTS t_public_service_menu (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `menu` VARCHAR DEFAULT NULL, \n" +
            "  `menu_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `input_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
    /**
     * uid is UNIQUE; publish_id, target_id, content_id and source_type are NOT NULL with no
     * default, so each insert must supply them.
     */
    private static final String TABLE_FAVORITES = "CREATE TABLE IF NOT EXISTS t_favorites (\n" +
            "  `_id` INTEGER primary key autoincrement , \n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
            "  `publish_id` VARCHAR(36) NOT NULL, \n" +
            "  `target_id` VARCHAR(36) NOT NULL, \n" +
            "  `content_id` VARCHAR(36) NOT NULL, \n" +
            "  `content` TEXT NULL DEFAULT NULL, \n" +
            "  `search_content` TEXT NULL DEFAULT NULL, \n" +
            "  `scope` VARCHAR(36), \n" +
            "  `type` VARCHAR(36) NULL DEFAULT NULL, \n" +
            "  `source_type` INTEGER NOT NULL, \n" +
            "  `create_dt` INTEGER NULL DEFAULT 0, \n" +
            "  `update_dt` INTEGER NULL DEFAULT 0 \n" +
            "  );";

    /**
     * Only _id is unique here, so the same (id, parent_id) pair can be stored more than once
     * unless callers prevent it.
     */
    private static final String TABLE_ORGANIZATION_VISIBILITY = "CREATE TABLE IF NOT EXISTS t_organization_visibility (\n" +
            "  `_id` INTEGER primary key autoincrement,\n" +
            "  `id` VARCHAR(36) NOT NULL,\n" +
            "  `type` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `parent_id` VARCHAR(36) NOT NULL,\n" +
            "  `parent_type` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `member_count` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    /**
     * Filled on the first getWritableDatabase call and returned by every later call from either
     * getter.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * The callback is assigned before getCipherPassword runs, so the callback can supply the
     * password used for migration.
     */
    public DbHelper(Context context, String userId, DbHelperCallback callback) {
        // Java requires the super call first, before any field is set, so the file name comes from
        // the static getDatabaseName. For example, user id "u1" gives "u1_rce_db".
        super(context, getDatabaseName(userId), DB_VERSION);
        this.dbHelperCallback = callback;
        this.dbUserId = userId;
        // The cipher path is taken only when the SQLCipher class is found; otherwise no migration
        // is tried.
        if (!useAndroidSqLite()) {
            try {
                migrationToCipher(context, DbHelper.getDatabaseName(userId), getCipherPassword());
            } catch (IOException e) {
                // An IOException is only logged, so construction still completes and the helper
                // stays usable.
                RceLog.e("SQLiteOpenHelper", e.toString());
            }
        }
    }

    /**
     * Runs every CREATE in order, then the callback, and marks the transaction successful only
     * after all of them return. If a statement or the callback throws, setTransactionSuccessful is
     * never reached.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        db.execSQL(TABLE_COMPANY);
        db.execSQL(TABLE_DEPARTMENT);
        db.execSQL(TABLE_ORGANIZATION_MEMBER);
        db.execSQL(INDEX_ORGANIZATION_MEMBER);
        db.execSQL(TABLE_GROUP);
        db.execSQL(TABLE_STAFF);
        db.execSQL(TABLE_GROUP_MEMBER);
        db.execSQL(TABLE_FAV_GROUP);
        db.execSQL(TABLE_FAV_CONTACT);
        db.execSQL(TABLE_VERSION);
        db.execSQL(TABLE_CONVERSATION);
        db.execSQL(TABLE_PIN_MESSAGE);
        db.execSQL(TABLE_PIN_INBOX);
        db.execSQL(TABLE_PIN_OUTBOX);
        db.execSQL(TABLE_PIN_RECEIVER);
        db.execSQL(TABLE_PIN_COMMENT);
        db.execSQL(TABLE_PIN_ATTACHMENT);
        db.execSQL(TABLE_FRIEND_REQUEST);
        db.execSQL(TABLE_FRIENDS);
        db.execSQL(TABLE_CALL_LOG);
        db.execSQL(TABLE_CALL_LOG_DETAIL);
        db.execSQL(TABLE_SETTING);
        db.execSQL(TABLE_ROBOT);
        db.execSQL(TABLE_SEARCH_HISTORY_RECORD);
        db.execSQL(TABLE_DEL_USER);
        db.execSQL(TABLE_PUBLIC_SERVICE);
        db.execSQL(TABLE_PUBLIC_SERVICE_MENU);
        db.execSQL(TABLE_FAVORITES);
        db.execSQL(TABLE_ORGANIZATION_VISIBILITY);
        // Lets the caller add its own schema on the same handle before the transaction commits.
        if (dbHelperCallback != null) {
            dbHelperCallback.onCreate(db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The callback handles any per-version migration. The helper itself only makes sure the
     * favorites and visibility tables exist, whatever oldVersion is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RceLog.d(DB_NAME, "onUpgrade : " + oldVersion + " -> " + newVersion);
        db.beginTransaction();
        // The callback runs before the two CREATEs, so it sees the database without those tables
        // when upgrading from a schema that lacks them.
        if (dbHelperCallback != null) {
            dbHelperCallback.onUpgrade(db, oldVersion, newVersion);
        }

        // IF NOT EXISTS makes these two statements harmless when the tables are already present,
        // so every upgrade can run them.
        db.execSQL(TABLE_FAVORITES);
        db.execSQL(TABLE_ORGANIZATION_VISIBILITY);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Asks the callback first; if there is no callback, or it returns null, the fixed literal is
     * used instead.
     */
    @Override
    protected String getCipherPassword() {
        String password = dbHelperCallback != null ? dbHelperCallback.onQueryPassword() : null;
        return password != null ? password : "12315";
    }

    /**
     * Probes the classpath by class name only. It returns false when the SQLCipher helper class
     * loads and true when it cannot be found.
     */
    @Override
    protected boolean useAndroidSqLite() {
        try {
            Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
            return false;
        } catch (ClassNotFoundException e) {
        }
        return true;
    }

    /**
     * Opens through the base helper once and caches the result. Later calls return the same handle
     * without calling super again.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (sqLiteDatabase == null) {
            sqLiteDatabase = super.getWritableDatabase();

        }
        return sqLiteDatabase;
    }

    /**
     * Always delegates to getWritableDatabase, so readers and writers share the single cached
     * handle.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    /**
     * Doubles single quotes for SQL string literals and prefixes [, ], % and _ with '/', so a LIKE
     * pattern built from the result matches them literally only if it declares ESCAPE '/'. A null
     * keyWord throws a NullPointerException on the first replace.
     */
    public static String sqliteEscape(String keyWord) {
        // Quotes are handled first; the later replacements add only '/' characters and no new
        // quotes. For example, "a'b_c" becomes "a''b/_c".
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("_", "/_");
        return keyWord;
    }

    /**
     * Returns the id given to the constructor, not one read from the database.
     */
    public String getCurrentDbUserId() {
        return dbUserId;
    }

    /**
     * Simple concatenation: a null userId yields "null_rce_db", and different users get separate
     * files.
     */
    public static String getDatabaseName(String userId) {
        return userId + "_" + DB_NAME;
    }
}
