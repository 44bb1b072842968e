/*
 * Stand-in start for the declaration-validation host that loads these validators (package dec):
 * it does the host's part and no more. It creates the nomenclatures (renvonix.Parameters), picks
 * the validator whose namespace is the file's, runs it and prints its errors and summary.
 *
 *   java -jar target/s1034.jar [-e] [-db -id N] [-p settings] file.xml...
 */
package dec;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Start {

	public static void main(String[] args) {
		try {
			System.exit(run(args, System.out));
		} catch (Exception e) {
			System.out.println("eroare: " + e);
			System.exit(2);
		}
	}

	/** Runs the files named in args and returns the exit code: 0 when no file had an error. */
	public static int run(String[] args, PrintStream out) throws Exception {
		boolean extract = false, db = false;
		long id = 0;
		List<String> files = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-e": extract = true; break;
			case "-db": db = true; break;
			case "-id": id = Long.parseLong(args[++i]); break;
			case "-p": Params.load(args[++i]); break;
			default: files.add(args[i]);
			}
		}
		if (files.isEmpty()) {
			out.println("folosire: java -jar s1034.jar [-e] [-db -id N] [-p setari] fisier.xml...");
			return 2;
		}
		Object params = new renvonix.Parameters();
		int rc = 0;
		for (String file : files) {
			out.println("== " + file);
			String ns = namespace(file);
			DECValidatorRoot validator = null;
			for (DECValidatorRoot v : new DECValidatorRoot[] { new renvonix.v1.ValidatorImpl(),
					new renvonix.v2.ValidatorImpl(), new renvonix.v3.ValidatorImpl(), new renvonix.v4.ValidatorImpl(),
					new renvonix.v5.ValidatorImpl(), new renvonix.v6.ValidatorImpl(), new renvonix.v7.ValidatorImpl() })
				if (v.getNamespace().equals(ns))
					validator = v;
			if (validator == null) {
				out.println("namespace necunoscut: " + ns);
				rc = 1;
				continue;
			}
			validator._extractValuesFlag = extract ? 1 : 0;
			validator._writeDB = db;
			Info info = new Info();
			info._decId = id;
			int gravity = validator.valideaza(new File(file), params, info);
			for (DECValidatorRoot.Eroare e : validator.getErrors()) {
				String rule = e._rule.isEmpty() ? e._field : e._rule;
				out.println("eroare" + (rule.isEmpty() ? "" : " " + rule) + ": " + e._message);
			}
			for (Field f : Info.class.getFields())
				if (f.getType() == String.class && f.get(info) != null)
					out.println(f.getName().substring(1) + " = " + f.get(info));
			for (Map.Entry<String, String> v : info._valori.entrySet())
				out.println(v.getKey() + " = " + v.getValue());
			if (db)
				out.println("declaratia " + id + (gravity == 0 ? " a fost scrisa (commit)" : " nu a fost scrisa (rollback)"));
			if (gravity > 0)
				rc = 1;
		}
		return rc;
	}

	/** The namespace of the file's root element, or what kept it from being read. */
	private static String namespace(String file) throws Exception {
		String[] ns = { null };
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(new File(file), new DefaultHandler() {
				@Override
				public void startElement(String uri, String local, String q, Attributes a) throws SAXException {
					ns[0] = uri;
					throw new SAXException("radacina citita");
				}
			});
		} catch (SAXException | java.io.IOException e) {
			if (ns[0] == null)
				return "(" + e.getMessage() + ")";
		}
		return ns[0];
	}
}
