/*
 * Declares the app's greenDAO schema and, when run, generates its classes into the directory named
 * by the first argument. Four entities are added: User and RecordType get an automatic id, and
 * Account and Record use their own long keys. Each generated constructor takes the properties in
 * the order they are added here. The calls Account(null, "现金", 0) in BaseDao and Record(null, 0L,
 * accountID, 0.0, Date(), "", false) in CreateOrEditRecordActivity follow that order.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * The app's local database; greenDAO generates its entities, DAOs, DaoMaster and DaoSession from
 * this schema at build time: java -cp 'greendao-generator and freemarker jars' JzappDaoSchema.java OUT_DIR
 */
public class JzappDaoSchema {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.lantatec.jzapp.dao.greendao");

        Entity user = schema.addEntity("User");
        user.addIdProperty();
        user.addStringProperty("userName");

        Entity account = schema.addEntity("Account");
        // Not marked notNull, so the key is a nullable Long and BaseDao can pass null for a new
        // account.
        account.addLongProperty("accountID").primaryKey();
        account.addStringProperty("accountName");
        account.addDoubleProperty("balance").notNull();

        Entity record = schema.addEntity("Record");
        // Lets a Record travel in an Intent, as CreateOrEditRecordActivity reads it from the
        // "OLD_RECORD" extra.
        record.implementsSerializable();
        record.addLongProperty("recordID").primaryKey();
        record.addLongProperty("recordTypeID").notNull();
        record.addLongProperty("accountID").notNull();
        record.addDoubleProperty("recordMoney").notNull();
        record.addDateProperty("recordDate");
        record.addStringProperty("remark");
        record.addBooleanProperty("isDel").notNull();

        // In the order of the constructor that RecordTypeRepository calls.
        Entity recordType = schema.addEntity("RecordType");
        recordType.addIdProperty();
        recordType.addLongProperty("recordTypeID").notNull();
        recordType.addStringProperty("recordDesc");
        recordType.addIntProperty("recordType").notNull();
        recordType.addBooleanProperty("sysType").notNull();
        recordType.addIntProperty("icon").notNull();
        recordType.addIntProperty("index").notNull();
        recordType.addIntProperty("memberScope").notNull();
        recordType.addIntProperty("categoryScope").notNull();
        recordType.addBooleanProperty("syncStatus").notNull();
        recordType.addBooleanProperty("isDel").notNull();
        recordType.addStringProperty("objectID");

        // args[0] is required; with no argument this throws before anything is written.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
