/*
 * Holds SQL upgrade scripts, one inner array per schema version step.
 */
package analytics.event.store;

public class DbMigrations {

    /**
     *  Sql迁移脚本, 数据库升级逻辑
     */
    public static final String[][] MIGRATIONS = new String[][]{
        new String[]{

        }
    };
}
