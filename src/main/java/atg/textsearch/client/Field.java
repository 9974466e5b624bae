/*
 * Models one search criterion: one or more property names, an operator and a value, held as bean
 * properties. The names live in one array that the indexed setter and getter grow on demand, so
 * names[2] can be used before anything is set. The nested Op type fixes the operator set,
 * registers a property editor for it and separates range operators from the rest.
 */
package atg.textsearch.client;

import atg.core.util.StringUtils;

import java.beans.PropertyEditorManager;

public class Field {
    
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/Field.java#3 $$Change: 1174377 $";
    
    /**
     * Backing array shared by getName, the indexed methods and the comma-separated form; slots
     * between set entries hold null.
     */
    private String mNames[];
    /**
     * True only when the first name, the operator and the value are all null; names after index 0
     * are not looked at.
     */
    protected boolean isNull() {
        return (getName() == null) && (getOp() == null) && (getValue() == null);
    }
    
    public String getName() {
        if (mNames == null || mNames.length == 0) {
            return null;
        }
        return mNames[0];
    }

    public void setName(String pName) {
        setNames(0, pName);
    }
    
    /**
     * Keeps the caller's array itself, so later changes made through either reference are seen
     * here.
     */
    public void setNames(String[] pNames) {
        mNames = pNames;
    }
    
    public String[] getNames() {
        return mNames;
    }
    
    /**
     * Grows the array to pIndex + 1 slots before storing, keeping existing entries and padding new
     * slots with null; for example {"a"} with index 2 and "b" becomes {"a", null, "b"}. A negative
     * index skips the growth and throws ArrayIndexOutOfBoundsException at the store.
     */
    public void setNames(int pIndex, String pName) {
        if (mNames == null) {
            mNames = new String[1]; 
        }
        int minSize = pIndex + 1;
        int currentSize = mNames.length;
        if (currentSize < minSize) {
            String[] tmpNames = new String[minSize];
            System.arraycopy(mNames, 0, tmpNames, 0, currentSize);
            for(int i=currentSize; i<minSize; i++){
                tmpNames[i]=null;    
            }
            mNames = tmpNames;
        }
        mNames[pIndex] = pName;
    }
    
    /**
     * An index past the end is first filled with an empty string through setNames, so reading
     * index 3 of a three-slot array grows it to four and returns that string; an in-range slot
     * holding null comes back as null.
     */
    public String getNames(int pIndex) {
        if (mNames == null || pIndex + 1 > mNames.length) {
            setNames(pIndex, "");
        }
        return mNames[pIndex];
    }

    public String getNamesString() {
        return StringUtils.makeList(getNames(), ",");
    }
    
    /**
     * Splits at each comma; null clears the array, so getName then returns null.
     */
    public void setNamesString(String pNames) {
        mNames = (pNames != null) ?
                StringUtils.splitStringAtCharacter(pNames, ',') :
                    null;
    }
    
    private static final String NAME = "name";
    
    private Op mOp;
    public Op getOp() {
        return mOp;
    }
    public void setOp(Op pOp) {
        mOp = pOp;
    }
    private static final String OP = "op";
    
    private String mValue;
    public String getValue() {
        return mValue;
    }
    public void setValue(String pValue) {
        mValue = pValue;
    }
    
    /**
     * Shared instances with a name and ordinal: 0 to 4 compare, 5 to 10 take a range, 11 to 14
     * match strings.
     */
    public static class Op extends atg.core.util.Enum {
        /**
         * Class version string
         */
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/Field.java#3 $$Change: 1174377 $";

            private Op(String enumName, int ordinalVal) {
                super(enumName, ordinalVal);
            }
            
            /**
             * valid operators for equalities
             */
            public static final Op EQUAL    = new Op("equal", 0);
            public static final Op GREATER  = new Op("greater", 1);
            public static final Op GREATEREQ= new Op("greatereq", 2);
            public static final Op LESS     = new Op("less", 3);
            public static final Op LESSEQ   = new Op("lesseq", 4);

            /**
             * specialized operators for ranges
             */
            public static final Op BETWEEN  = new Op("between", 5);
            public static final Op WITHIN   = new Op("within", 6);
            public static final Op GREATER_LESS        = new Op("greater-less", 7);
            public static final Op GREATER_LESSEQ      = new Op("greater-lesseq", 8);
            public static final Op GREATEREQ_LESS      = new Op("greatereq-less", 9);
            public static final Op GREATEREQ_LESSEQ    = new Op("greatereq-lesseq", 10);
            
            /**
             * string matching operators
             */
            public static final Op STARTS   = new Op("starts", 11);
            public static final Op EXACT    = new Op("exact", 12);
            public static final Op CONTAINS = new Op("contains", 13);
            public static final Op ENDS     = new Op("ends", 14);


            static {
                // Registers OpEditor with the java.beans editor registry so bean tooling can turn
                // an operator name into an Op; this runs once, when Op is initialised.
                PropertyEditorManager.registerEditor(Op.class, OpEditor.class);
            }

            public static class OpEditor extends EnumEditor {

                /**
                 * Class version string
                 */
                public static final String CLASS_VERSION =
                    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/Field.java#3 $$Change: 1174377 $";
                @Override
                public Class getEnumClass() {
                    return Op.class;
                }

            }     
            /**
             * Finds the operator with that name, such as "between", through the inherited lookup
             * and casts it to Op.
             */
            public static Op valueOf(String pName) {
                return (Op)lookup(Op.class, pName);
            }
               
            /**
             * utility to determine if indicated operator is an operator used 
             * with a range of values.
             * 
             * @param  opVal  operator to check
             * @return  if true, opVal is used with a range of values
             */
            public static boolean isRangeOp(Op opVal) {
            	// Compares by reference against the six range constants BETWEEN through
            	// GREATEREQ_LESSEQ; any other operator, or null, gives false.
            	boolean range = false;
            	if (opVal == BETWEEN
            		|| opVal == WITHIN
            		|| opVal == GREATER_LESS
            		|| opVal == GREATER_LESSEQ
            		|| opVal == GREATEREQ_LESS
            		|| opVal == GREATEREQ_LESSEQ
            	){
                	range = true;
            	}
            	return range;
            }
    }
    
    public String getRequestTag() {
        return FIELD;
    }
    private static final String FIELD = "field";
}
