/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * it parses a declaration with the JDK's SAX parser, checks the tag table and the precedence
 * rules that a validator hands to init, serves the current element's attributes to the
 * validator's readers, keeps the errors and calls the validator's methods in order.
 */
package dec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class DECValidatorRoot {

	/** One error of a declaration. */
	public static class Eroare {
		public final int _kind;
		public final String _rule;
		public final String _field;
		public final String _message;
		public final int _gravity;

		Eroare(int kind, String rule, String field, String message, int gravity) {
			_kind = kind;
			_rule = rule;
			_field = field;
			_message = message;
			_gravity = gravity;
		}
	}

	private static final int START = 1, START_START = 2, START_END = 3, END_END = 4, END_START = 5;

	/** The number that the last reader parsed (0 when absent or not a number). */
	public long _integerValue;
	/** Whether the attribute that the last reader took passed its checks. */
	public boolean _attributeOK;
	/** 0: full validation; 1: extraction of the period; 2: the period has been read. */
	public int _extractValuesFlag;
	public boolean _writeDB;
	public Info _info = new Info();

	private DECTag[] _tags;
	/** The precedence rules, each as {kind, a, b}. */
	private int[][] _reguli;
	private String _namespace;
	private Object _params;
	private final List<Eroare> _errors = new ArrayList<>();

	private int[] _started;
	private int[] _ended;
	private String _tagCurent;
	private Attributes _attrs;
	private Set<String> _asked;
	private boolean _firstPass;

	public abstract void initializareDocument();

	public abstract void finalizareDocument(Info info);

	protected abstract DECDbAccessRoot getDbAccess();

	public abstract int validareStartTag(int idTag);

	public abstract int validareEndTag(int idTag);

	protected abstract void endDeclaratie(int gravity);

	protected void init(DECTag[] tags, long[] precedence, String namespace) {
		_tags = tags;
		_reguli = new int[precedence.length][];
		for (int i = 0; i < precedence.length; i++)
			_reguli[i] = new int[] { (int) (precedence[i] >>> 32), (int) (precedence[i] >>> 16) & 0xFFFF,
					(int) precedence[i] & 0xFFFF };
		_namespace = namespace;
	}

	public String getNamespace() {
		return _namespace;
	}

	public Object getParams() {
		return _params;
	}

	public List<Eroare> getErrors() {
		return _errors;
	}

	// precedence rules: kind in the high word, tag a and tag b in the low one
	private static long rule(int kind, int a, int b) {
		return ((long) kind << 32) | ((long) a << 16) | b;
	}

	/** a is the root. */
	public static long start(int a) {
		return rule(START, a, a);
	}

	/** b is open when a starts. */
	public static long startStart(int a, int b) {
		return rule(START_START, a, b);
	}

	/** b, where it occurs, has ended before a starts. */
	public static long startEnd(int a, int b) {
		return rule(START_END, a, b);
	}

	/** b has ended when a ends. */
	public static long endEnd(int a, int b) {
		return rule(END_END, a, b);
	}

	/** b has started when a ends. */
	public static long endStart(int a, int b) {
		return rule(END_START, a, b);
	}

	/**
	 * The host's run of one declaration: opens the database side in write mode, parses the file,
	 * fills info and, in write mode, ends the declaration with the highest gravity of its errors,
	 * which it returns (0 when there was no error).
	 */
	public int valideaza(File file, Object params, Info info) throws Exception {
		_params = params;
		_info = info;
		_errors.clear();
		_started = new int[_tags.length];
		_ended = new int[_tags.length];
		DECDbAccessRoot db = null;
		if (_writeDB) {
			db = getDbAccess();
			db.conecteaza(info._decId);
		}
		Handler handler = new Handler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(file, handler);
		} catch (Oprire stop) {
			// the period has been read in extraction mode, or the root is of another namespace
		} catch (SAXException | IOException | ParserConfigurationException e) {
			addError(0, "XML", "", "fisier XML incorect: " + e.getMessage());
		}
		if (handler._inceput)
			finalizareDocument(info);
		int gravity = 0;
		for (Eroare e : _errors)
			gravity = Math.max(gravity, e._gravity);
		if (db != null) {
			endDeclaratie(gravity);
			db.inchide();
		}
		return gravity;
	}

	private static class Oprire extends SAXException {
	}

	private boolean deschis(int id) {
		return _started[id] > _ended[id];
	}

	private String nume(int id) {
		for (DECTag t : _tags)
			if (t._id == id)
				return t._name;
		return Integer.toString(id);
	}

	private DECTag tag(String name) {
		for (DECTag t : _tags)
			if (t._name.equals(name))
				return t;
		return null;
	}

	private class Handler extends DefaultHandler {
		boolean _inceput;
		int _adancime;

		@Override
		public void startDocument() {
			_inceput = true;
			initializareDocument();
		}

		@Override
		public void startElement(String uri, String local, String qName, Attributes attrs) throws SAXException {
			if (_adancime++ == 0 && !_namespace.equals(uri)) {
				addError(0, "namespace", "", "namespace-ul " + uri + " nu este " + _namespace);
				throw new Oprire();
			}
			DECTag t = tag(local);
			if (t == null) {
				addError(0, "tag", local, "tagul " + local + " nu este cunoscut");
				return;
			}
			int id = t._id;
			if (++_started[id] > t._maxOccurs)
				addError(0, "tag", local, "tagul " + local + " apare de mai mult de " + t._maxOccurs + " ori");
			for (int[] r : _reguli) {
				int kind = r[0], a = r[1], b = r[2];
				if (kind == START && _adancime == 1 && id != a)
					addError(0, "precedenta", local, "radacina declaratiei trebuie sa fie " + nume(a));
				if (kind == START_START && id == a && !deschis(b))
					addError(0, "precedenta", local, "tagul " + local + " trebuie sa fie in " + nume(b));
				if (kind == START_END && ((id == a && deschis(b)) || (id == b && _started[a] > 0)))
					addError(0, "precedenta", local, "tagul " + nume(a) + " trebuie sa urmeze dupa " + nume(b));
			}
			_tagCurent = local;
			_attrs = attrs;
			validareStartTag(id);
			if (_extractValuesFlag == 2)
				throw new Oprire();
		}

		@Override
		public void endElement(String uri, String local, String qName) {
			_adancime--;
			DECTag t = tag(local);
			if (t == null)
				return;
			int id = t._id;
			_ended[id]++;
			for (int[] r : _reguli) {
				int kind = r[0], a = r[1], b = r[2];
				if (kind == END_END && id == a && _ended[b] == 0)
					addError(0, "precedenta", local, "tagul " + nume(b) + " trebuie sa se incheie inainte de " + local);
				if (kind == END_START && id == a && _started[b] == 0)
					addError(0, "precedenta", local, "tagul " + nume(b) + " trebuie sa apara inainte de sfarsitul lui " + local);
			}
			validareEndTag(id);
		}

		@Override
		public void endDocument() {
			for (DECTag t : _tags)
				if (_started[t._id] < t._minOccurs)
					addError(0, "tag", t._name, "tagul " + t._name + " lipseste");
		}
	}

	// ---------------------------------------------------------------- attributes

	/** Starts the reading of the current element's attributes; list is what an earlier pass kept. */
	@SuppressWarnings("unchecked")
	public void initializeAtribList(Object list) {
		_firstPass = list == null;
		_asked = _firstPass ? new HashSet<>() : (Set<String>) list;
	}

	/** Reports the element's attributes that no reader asked for; returns the list of a first pass. */
	public Object finalizeAttribCheck() {
		for (int i = 0; i < _attrs.getLength(); i++)
			if (_attrs.getURI(i).isEmpty() && !_asked.contains(_attrs.getLocalName(i)))
				addError(0, "", _attrs.getLocalName(i),
						"atributul " + _attrs.getLocalName(i) + " nu este permis in tagul " + _tagCurent);
		return _firstPass ? _asked : null;
	}

	private String citeste(String name, int mandatory) {
		_asked.add(name);
		_integerValue = 0;
		_attributeOK = true;
		String value = _attrs.getValue("", name);
		if (value != null && value.isBlank() && mandatory == 1)
			value = null; // an empty mandatory value is a missing one
		if (value == null && mandatory == 1)
			gresit(name, null, "lipseste");
		return value;
	}

	private void gresit(String name, String value, String why) {
		_attributeOK = false;
		addError(0, "", name, "atributul " + name + " (" + value + ") " + why);
	}

	// length (0: any), exact or a maximum; type 1 is a whole number, 4 text
	private boolean verifica(String name, String value, int len, int type, boolean exact) {
		if (len > 0 && (exact ? value.length() != len : value.length() > len)) {
			gresit(name, value, (exact ? "nu are lungimea " : "depaseste lungimea ") + len);
			return false;
		}
		if (type == 1) {
			try {
				_integerValue = Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				gresit(name, value, "nu este numar intreg");
				return false;
			}
		}
		return true;
	}

	public String nextAttribute(String name, int len, int type, int mandatory) {
		String value = citeste(name, mandatory);
		if (value != null)
			verifica(name, value, len, type, false);
		return value;
	}

	public String nextAttributeInInterval(long min, long max, String name, int len, int type, int mandatory) {
		String value = citeste(name, mandatory);
		if (value != null && verifica(name, value, len, type, false) && (_integerValue < min || _integerValue > max))
			gresit(name, value, "nu este in intervalul " + min + ".." + max);
		return value;
	}

	public String nextAttributeInList(Collection<String> list, String name, int len, int type, int mandatory) {
		String value = citeste(name, mandatory);
		if (value != null && verifica(name, value, len, type, true)
				&& !list.contains(type == 1 ? Long.toString(_integerValue) : value))
			gresit(name, value, "nu este in nomenclator");
		return value;
	}

	/** A Romanian fiscal code: 2 to 10 digits, the last a control digit with the key 753217532. */
	public String nextAttributeAsCui(String name, int mandatory) {
		String value = citeste(name, mandatory);
		if (value != null && !cuiCorect(value))
			gresit(name, value, "nu este un cod fiscal corect");
		return value;
	}

	static boolean cuiCorect(String cui) {
		if (!cui.matches("[0-9]{2,10}"))
			return false;
		String key = "753217532";
		int n = cui.length() - 1, sum = 0;
		for (int i = 0; i < n; i++)
			sum += (cui.charAt(n - 1 - i) - '0') * (key.charAt(8 - i) - '0');
		return sum * 10 % 11 % 10 == cui.charAt(n) - '0';
	}

	// ---------------------------------------------------------------- errors and text

	public void addError(int kind, String rule, String field, String message) {
		addError(kind, rule, field, message, 1);
	}

	public void addError(int kind, String rule, String field, String message, int gravity) {
		_errors.add(new Eroare(kind, rule, field, message, gravity));
	}

	/** Puts the i-th value where @i@ stands. */
	public String fillParams(String template, Object[] values) {
		for (int i = 0; i < values.length; i++)
			template = template.replace("@" + i + "@", String.valueOf(values[i]));
		return template;
	}

	/** The text trimmed, "" for null. */
	public String adjustString(String s) {
		return s == null ? "" : s.trim();
	}
}
