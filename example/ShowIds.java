// The library's example: prints each "type.name" id given as an argument,
// read from the app's table and from the library package's table.
// Run after the build: java -cp target/classes example/ShowIds.java layout.main AddLinks.btnAdd
public class ShowIds {

    public static void main(String[] args) {
        int status = 0;
        for (String arg : args) {
            try {
                // Both lookups run before anything prints, so an id missing from either table
                // prints only the error line.
                System.out.printf("%s 0x%x 0x%x%n", arg, id("melronia.android.R", arg), id("com.nineoldandroids.R", arg));
            } catch (ReflectiveOperationException | NoClassDefFoundError e) {
                System.out.println(arg + ": no such resource id");
                status = 1;
            }
        }
        // Exits 1 if any argument failed; the other arguments are still printed.
        System.exit(status);
    }

    /** Reads the field "name" of the nested class "type" of the table, for an argument "type.name". */
    static int id(String table, String arg) throws ReflectiveOperationException {
        int dot = arg.indexOf('.');
        if (dot < 0) {
            throw new NoSuchFieldException(arg);
        }
        return Class.forName(table + "$" + arg.substring(0, dot)).getField(arg.substring(dot + 1)).getInt(null);
    }
}
