/*
 * Holds one GedcomX name: its id, type, confidence, attribution, preferred flag and a list of
 * NameForm entries. The first form in that list becomes the primary form, and the part getters and
 * getFullText read from it. Static tables turn a language tag into a template number and a script
 * number. templateToNameParts then turns a template into the ordered GedcomX part-type URIs that
 * NameForm.setLang stores and NameForm.getFullText walks. Both Jackson and Gson map the JSON "id"
 * key to the string nameId, while the int id is kept out of serialized data.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Basic domain class that matches the structure of a GedcomX name
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Name implements Serializable {
    /**
     * Fixed at 1. Changing it makes Name instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID  = 1;

    // Constants for the script a name is written in
    public static final int S_ROMAN                 = 0;
    public static final int S_CHINESE_HAN           = 1;
    public static final int S_CYRILLIC              = 2;
    public static final int S_CHINESE_KANJI         = 3;
    public static final int S_KANA                  = 4;
    public static final int S_HANGUL                = 5;
    public static final int S_CHINESE_HANJA         = 6;
    public static final int S_KHMER                 = 7;
    public static final int S_CYRILLIC_MONGOLIAN    = 8;
    public static final int S_THAI                  = 9;
    public static final int S_GREEK                 = 10;
    public static final int S_BULGARIAN             = 11;
    public static final int S_ARMENIAN              = 12;
    public static final int S_ARABIC                = 13;
    public static final int S_FARSI                 = 14;
    public static final int S_GEORGIAN              = 15;

    /**
     * Equals the count of S_ constants, 0 through 15. It is used only as the initial capacity of
     * scriptToTemplate, so a new script constant should bump it.
     */
    public static final int NUM_SCRIPTS             = 16;

    // Constants for which name template should be used
    public static final int T_ENGLISH               = 0;
    public static final int T_SPANISH               = 1;
    public static final int T_PORTUGUESE            = 2;
    public static final int T_FRENCH                = 3;
    public static final int T_ITALIAN               = 4;
    public static final int T_GERMAN                = 5;
    public static final int T_CHINESE               = 6;
    public static final int T_JAPANESE              = 7;
    public static final int T_KOREAN                = 8;
    public static final int T_RUSSIAN               = 9;
    public static final int T_UKRAINIAN             = 10;
    public static final int T_MONGOLIAN             = 11;
    public static final int T_KHMER                 = 12;
    public static final int T_THAI                  = 13;
    public static final int T_VIETNAMESE            = 14;
    public static final int T_GREEK                 = 15;
    public static final int T_INDONESIAN            = 16;
    public static final int T_MALAGASY              = 17;
    public static final int T_SAMOAN                = 18;
    public static final int T_SWAHILI               = 19;
    public static final int T_TONGAN                = 20;
    public static final int T_BULGARIAN             = 21;
    public static final int T_CZECH                 = 22;
    public static final int T_DANISH                = 23;
    public static final int T_DUTCH                 = 24;
    public static final int T_FINNISH               = 25;
    public static final int T_HUNGARIAN             = 26;
    public static final int T_NORWEGIAN             = 27;
    public static final int T_POLISH                = 28;
    public static final int T_ROMANIAN              = 29;
    public static final int T_SLOVAK                = 30;
    public static final int T_SWEDISH               = 31;
    public static final int T_ALBANIAN              = 32;
    public static final int T_ARMENIAN              = 33;
    public static final int T_CROATIAN              = 34;
    public static final int T_ESTONIAN              = 35;
    public static final int T_LATVIAN               = 36;
    public static final int T_LITHUANIAN            = 37;
    public static final int T_MALAY                 = 38;
    public static final int T_TAGALOG               = 39;
    public static final int T_TURKISH               = 40;
    public static final int T_ARABIC                = 41;
    public static final int T_FARSI                 = 42;
    public static final int T_GEORGIAN              = 43;
    public static final int T_OTHER                 = 44;

    /**
     * Covers T_ENGLISH (0) through T_OTHER (44). templateToNameParts holds one entry for each, so
     * a new template needs a constant, a higher count and a matching entry there.
     */
    public static final int NUM_TEMPLATES           = 45;

    /**
     * Map which stores script type mapped to desired template.
     */
    private static final Map<Integer,Integer> scriptToTemplate = new HashMap<>(NUM_SCRIPTS);

    static {
        // S_ROMAN has no entry, so a lookup for the Roman script yields null rather than a
        // template. The Han-character scripts for Japanese and Korean map to those languages'
        // templates, not T_CHINESE, and S_KANA shares T_JAPANESE with S_CHINESE_KANJI.
        scriptToTemplate.put(S_CHINESE_HAN, T_CHINESE);
        scriptToTemplate.put(S_CHINESE_HANJA, T_KOREAN);
        scriptToTemplate.put(S_CHINESE_KANJI, T_JAPANESE);
        scriptToTemplate.put(S_KANA, T_JAPANESE);
        scriptToTemplate.put(S_HANGUL, T_KOREAN);
        scriptToTemplate.put(S_CYRILLIC, T_RUSSIAN);
        scriptToTemplate.put(S_CYRILLIC_MONGOLIAN, T_MONGOLIAN);
        scriptToTemplate.put(S_THAI, T_THAI);
        scriptToTemplate.put(S_KHMER, T_KHMER);
        scriptToTemplate.put(S_GREEK, T_GREEK);
        scriptToTemplate.put(S_BULGARIAN, T_BULGARIAN);
        scriptToTemplate.put(S_ARMENIAN, T_ARMENIAN);
        scriptToTemplate.put(S_ARABIC, T_ARABIC);
        scriptToTemplate.put(S_FARSI, T_FARSI);
        scriptToTemplate.put(S_GEORGIAN, T_GEORGIAN);

    }

    /**
     * Helper method to determine which template a name with a given language should use
     * @param inLang the language string from NameForm
     * @return a constant representing which template to use
     */
    public static int langToTemplate(String inLang) {
        // Matching is exact and case-sensitive on the whole tag, so "en-US" or "EN" fall through
        // to T_OTHER, and a null tag makes the string switch throw NullPointerException. Romanized
        // tags such as "ja-Latn" still get their language's template, because the template decides
        // part order, not script.
        switch (inLang) {
            case "en":
                return T_ENGLISH;
            case "es":
            case "es-Latn":
                return T_SPANISH;
            case "pt":
            case "pt-Latn":
                return T_PORTUGUESE;
            case "fr":
                return T_FRENCH;
            case "it":
                return T_ITALIAN;
            case "de":
                return T_GERMAN;
            case "zh":
            case "zh-Latn":
            case "zh-Hani":
            case "yue-Hani":
            case "cmn-Hani":
                return T_CHINESE;
            case "ja":
            case "ja-Hrkt":
            case "ja-Jpan":
            case "ja-Latn":
            case "ja-Kana":
            case "ja-Hani":
                return T_JAPANESE;
            case "ko":
            case "ko-Hang":
            case "ko-Hani":
            case "ko-Latn":
                return T_KOREAN;
            case "ru":
            // "Cyrl" is a bare script subtag with no language. It is treated as Russian here and
            // as S_CYRILLIC in langToScriptType.
            case "Cyrl":
            case "ru-Cyrl":
            case "ru-Latn":
                return T_RUSSIAN;
            case "uk":
            case "uk-Latn":
                return T_UKRAINIAN;
            case "mn-Cyrl":
            case "mn-Latn":
                return T_MONGOLIAN;
            case "km":
            case "km-Latn":
                return T_KHMER;
            case "th":
            case "th-Thai":
            case "th-Latn":
                return T_THAI;
            case "vi":
                return T_VIETNAMESE;
            case "el":
            case "el-Grek":
                return T_GREEK;
            case "id":
                return T_INDONESIAN;
            case "mg":
                return T_MALAGASY;
            case "sm":
                return T_SAMOAN;
            case "sw":
                return T_SWAHILI;
            case "to":
                return T_TONGAN;
            case "bg":
            case "bg-Latn":
                return T_BULGARIAN;
            case "cs":
                return T_CZECH;
            case "da":
                return T_DANISH;
            case "nl":
                return T_DUTCH;
            case "fi":
                return T_FINNISH;
            case "hu":
                return T_HUNGARIAN;
            case "no":
                return T_NORWEGIAN;
            case "pl":
                return T_POLISH;
            case "ro":
                return T_ROMANIAN;
            case "sk":
                return T_SLOVAK;
            case "sv":
                return T_SWEDISH;
            case "sq":
                return T_ALBANIAN;
            case "hy":
            case "hy-Latn":
                return T_ARMENIAN;
            case "hr":
                return T_CROATIAN;
            case "et":
                return T_ESTONIAN;
            case "lv":
                return T_LATVIAN;
            case "lt":
                return T_LITHUANIAN;
            case "ms":
                return T_MALAY;
            case "tl":
                return T_TAGALOG;
            case "tr":
                return T_TURKISH;
            case "ar":
            case "ar-Latn":
                return T_ARABIC;
            case "fa":
            case "fa-Latn":
                return T_FARSI;
            case "ka":
            case "ka-Latn":
                return T_GEORGIAN;
            // Every unlisted tag lands here, including "" and regional variants. T_OTHER's entry
            // in templateToNameParts uses the Prefix, Given, Surname, Suffix order.
            default:
                return T_OTHER;
        }
    }

    /**
     * Helper method to determine the order of components of a name. The order is tied to the language
     * with which the name is listed.
     * @param inLang the language string from NameForm
     * @return the name part types in the desired component order.
     */
    static String[] langToNameOrder(String inLang){
        // Called from NameForm.setLang. For example, "zh-Hani" gives T_CHINESE (6), whose entry is
        // Surname, Given, Suffix with no Prefix. The returned array is the one stored in the map,
        // not a copy, so writing into it changes the order for every form using that template.
        int template = Name.langToTemplate(inLang);
        return templateToNameParts.get(template);
    }

    /**
     * Maps a language tag to an S_ constant by exact, case-sensitive match; null throws
     * NullPointerException from the string switch. Any unlisted tag returns S_ROMAN, including
     * romanized tags like "ja-Latn" and "ko-Latn". Unlike langToTemplate, "uk" here shares
     * S_CYRILLIC with Russian. S_BULGARIAN, S_GREEK, S_ARMENIAN, S_ARABIC, S_FARSI and S_GEORGIAN
     * are returned only for the bare language tags.
     */
    public static int langToScriptType(String inLang) {
        switch (inLang) {
            // Japanese tags split by script: these give S_CHINESE_KANJI, while "ja-Kana",
            // "ja-Hrkt" and "ja-Hira" below give S_KANA. Both scripts reach T_JAPANESE through
            // scriptToTemplate.
            case "ja":
            case "ja-Hani":
            case "ja-Jpan":
                return S_CHINESE_KANJI;
            case "zh":
            case "zh-Hani":
            case "cmn-Hani":
            case "yue-Hani":
                return S_CHINESE_HAN;
            case "ko":
            case "ko-Hang":
                return S_HANGUL;
            case "ko-Hani":
                return S_CHINESE_HANJA;
            case "ja-Kana":
            case "ja-Hrkt":
            case "ja-Hira":
                return S_KANA;
            case "km":
                return S_KHMER;
            case "mn-Cyrl":
                return S_CYRILLIC_MONGOLIAN;
            case "ru":
            case "Cyrl":
            case "ru-Cyrl":
            case "uk":
            case "und-Cyrl":
                return S_CYRILLIC;
            case "bg":
                return S_BULGARIAN;
            case "el":
                return S_GREEK;
            case "th":
            case "th-Thai":
                return S_THAI;
            case "hy":
                return S_ARMENIAN;
            case "ar":
                return S_ARABIC;
            case "fa":
                return S_FARSI;
            case "ka":
                return S_GEORGIAN;
            default:
                return S_ROMAN;
        }
    }


    /**
     * This map stores, for each template, the name components that are used and their order.
     */
    public static final Map<Integer, String[]> templateToNameParts;
    static {
        // Keys are literal template numbers that match the T_ constants; for example, 6 is
        // T_CHINESE and 44 is T_OTHER. Insertion order does not matter in a HashMap. Values are
        // GedcomX part-type URIs, the same keys NameForm uses in its partsMap, so they must match
        // incoming part types exactly.
        templateToNameParts = new HashMap<Integer, String[]>(NUM_TEMPLATES);

        // Most templates use Prefix, Given, Surname, Suffix. Templates 6 to 8 put Surname first
        // and drop Prefix; 11, 12, 14, 20, 26 and 29 put Surname before Given; 11, 13, 14 and 41
        // omit Suffix. A part type missing from a template never appears in NameForm's built full
        // text, even when the form holds it.
        templateToNameParts.put( 0, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 2, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 1, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 3, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 4, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 5, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 6, new String[]{ "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 7, new String[]{ "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 8, new String[]{ "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put( 9, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(10, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(11, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given" });
        templateToNameParts.put(12, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(13, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname" });
        templateToNameParts.put(14, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given" });
        templateToNameParts.put(15, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(16, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(17, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(18, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(19, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(20, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(21, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(22, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(23, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(24, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(25, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(26, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(27, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(28, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(29, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Surname", "http://gedcomx.org/Given", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(30, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(31, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(32, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(33, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(34, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(35, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(36, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(37, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(38, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(39, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(40, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(41, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname" });
        templateToNameParts.put(42, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(43, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
        templateToNameParts.put(44, new String[]{ "http://gedcomx.org/Prefix", "http://gedcomx.org/Given", "http://gedcomx.org/Surname", "http://gedcomx.org/Suffix" });
    }

    @SerializedName(alternate = {"conclusionId"}, value = "id")
    private String nameId           = "";

    private String confidence       = "";
    private String type             = "";
    /**
     * These non-null defaults let callers read attribution, nameForms and primary on a fresh
     * instance without checks. The setters do not check for null and store whatever they are
     * given.
     */
    private Attribution attribution = new Attribution();
    private boolean preferred       = false;

    private List<NameForm> nameForms    = new ArrayList<NameForm>();
    /**
     * Normally the first element of nameForms, as set by setNameForms. setPrimary can point it at
     * any form and changes neither the list nor that form's own primary flag.
     */
    private NameForm primary            = new NameForm();

    private transient int id = 0;

    @JsonIgnore
    public int getId() {
        return id;
    }

    @JsonIgnore
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("id")
    public String getNameId() {
        return nameId;
    }

    @JsonProperty("id")
    public void setNameId(String inNameId) {
        this.nameId = inNameId;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String inConfidence) {
        this.confidence = inConfidence;
    }

    public String getType() {
        return type;
    }

    public void setType(String inType) {
        this.type = inType;
    }

    public Attribution getAttribution() {
        return attribution;
    }

    public void setAttribution(Attribution attribution) {
        this.attribution = attribution;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public NameForm getPrimary() {
        return primary;
    }

    public void setPrimary(NameForm primary) {
        this.primary = primary;
    }

    @JsonProperty("nameForms")
    public List<NameForm> getNameForms() {
        return nameForms;
    }

    @JsonProperty("nameForms")
    public void setNameForms(List<NameForm> inForms) {
        // The list is stored by reference, so later changes to it show through getNameForms. With
        // at least one form, the first becomes primary and is flagged. With null or an empty list,
        // primary keeps its previous value, which may be a form no longer in the list. A form that
        // was primary before keeps its flag set.
        this.nameForms = inForms;
        if (inForms != null && inForms.size() > 0) {
            primary = inForms.get(0);
            primary.setPrimary(true);
        }
    }

    public String getGivenName() {
        // Each part getter reads its URI key from the primary form's partsMap. It returns "" when
        // primary, the map or the entry is null, including an entry stored with a null value, so
        // callers can concatenate results without checks.
        if (primary!= null && primary.getPartsMap() != null) {
            String given = primary.getPartsMap().get("http://gedcomx.org/Given");
            if (given != null) {
                return given;
            }
        }
        return "";
    }

    public String getSurname() {
        if (primary != null && primary.getPartsMap() != null) {
            String surname = primary.getPartsMap().get("http://gedcomx.org/Surname");
            if (surname != null) {
                return surname;
            }
        }
        return "";
    }

    public String getPrefix() {
        if (primary != null && primary.getPartsMap() != null) {
            String prefix = primary.getPartsMap().get("http://gedcomx.org/Prefix");
            if (prefix != null) {
                return prefix;
            }
        }
        return "";
    }

    public String getSuffix() {
        if (primary != null && primary.getPartsMap() != null) {
            String suffix = primary.getPartsMap().get("http://gedcomx.org/Suffix");
            if (suffix != null) {
                return suffix;
            }
        }
        return "";
    }

    public String getFullText() {
        // Delegates to NameForm.getFullText, which may build the text from the parts and cache it
        // on that form the first time.
        if (primary != null) {
            return primary.getFullText();
        }
        return "";
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }

        // instanceof also rejects null, so equals(null) is false. An instance of a subclass of
        // Name passes this check.
        if (!(inOtherObject instanceof Name)) {
            return false;
        }

        // Covers every persisted field except the transient id. Both arrays must list fields in
        // the same order, so a new field goes at the same position in ourValues and theirValues.
        // preferred is autoboxed to Boolean here.
        final Object[] ourValues = {
                nameId,
                confidence,
                type,
                attribution,
                preferred,
                nameForms,
                primary
        };

        Name other = (Name) inOtherObject;

        final Object[] theirValues = {
                other.nameId,
                other.confidence,
                other.type,
                other.attribution,
                other.preferred,
                other.nameForms,
                other.primary
        };

        // Both arrays are passed whole, so position is the only link between each value and its
        // counterpart.
        return EqualityHelper.equivalent(ourValues, theirValues);
    }

    @Override
    public int hashCode() {
        // Hashes only nameId and type, both of which equals also compares. Names that differ only
        // in forms, attribution or preferred therefore land in the same hash bucket.
        return HashCodeHelper.generate(nameId, type);
    }

    @Override
    public String toString() {
        // Example: full text "Ana Silva", type "T" and preferred true give "(Ana Silva,T,true)".
        // Calling it can build and cache the primary form's full text.
        return "(" + getFullText() + "," + type + "," + preferred + ")";
    }
}
