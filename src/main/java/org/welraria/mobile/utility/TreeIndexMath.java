package org.welraria.mobile.utility;

import org.welraria.mobile.exception.FSMobileMathException;

/**
 * A pedigree stored as a flat binary heap: the root is index 0, and a child c has father 2c + 1
 * and mother 2c + 2. Generation g spans indexes 2^g − 1 to 2^(g+1) − 2.
 */
public class TreeIndexMath {
    static final int MAX_GENERATION_INDEX = 30;

    static final int MAX_CHILD_INDEX = 1073741824;

    /**
     * Integer.MAX_VALUE − 1, so idx + 1 and inIndex + 1 stay within int range.
     */
    static final int MAX_NODE_INDEX = 2147483646;

    /**
     * determine childIndex for this child's father
     *
     * @param inChildIndex is int index of the child person
     * @return index of child's father
     */
    public static int fatherIndex(int inChildIndex) throws FSMobileMathException {
        rangeTestChild(inChildIndex);
        // Child 0 gives father 1; child 1 gives father 3.
        return (inChildIndex * 2) + 1;
    }

    /**
     * determine childIndex for this child's mother
     *
     * @param inChildIndex is int index of the child person
     * @return index of child's mother
     */
    public static int motherIndex(int inChildIndex) throws FSMobileMathException {
        rangeTestChild(inChildIndex);
        // Child 1 gives mother 4.
        return fatherIndex(inChildIndex) + 1;
    }
    /**
     * inverse of the fatherIndex/motherIndex functions. When given
     * either parent's ChildIndex, will calculate what the ChildIndex of the child is. Note, double
     * the ChildIndex + 1 to get the Node Index.
     *
     * @param parentIndex is int index of either the father or mother
     * @return index of the parents' child
     */
    public static int childIndex(int parentIndex) throws FSMobileMathException {
        rangeTestNode(parentIndex);
        // Negatives are already rejected, so this turns away only 0, the root.
        if (parentIndex < 1) {
            throw new FSMobileMathException("ERROR: bad parentIndex argument: " + parentIndex +
                    " must be >= 1");
        }
        // Both parents map to one child: (3 − 1) / 2 = 1 and (4 − 1) / 2 = 1.
        return (parentIndex - 1) / 2;
    }

    public static int spouseIndex(int idx) throws FSMobileMathException {
        rangeTestNode(idx);
        if (idx < 1) {
            throw new FSMobileMathException("ERROR: bad index argument: " + idx +
                    " must be >= 1");
        }
        // Fathers are odd and mothers even, so 3 pairs with 4 and 4 with 3.
        return idx % 2 == 1 ? idx + 1 : idx - 1;
    }

    /**
     * Figure out the generation of this person
     *
     * @param inIndex is the index of the ancestor
     * @return the generation of this ancestor
     */
    public static int generationOfIndex(int inIndex) throws FSMobileMathException {
        rangeTestNode(inIndex);
        // The +1 makes each generation start at a power of two: indexes 3–6 become 4–7.
        return Base2Math.log(inIndex + 1);
    }

    /**
     * Figure out how many ancestor records represent a pedigree of numGenerations
     *
     * @param numGenerations is the number of generations desired
     * @return the required ancestor records
     */
    public static int pedigreeNodeCount(int numGenerations) throws FSMobileMathException {
        // Unchecked. 3 generations need 1 + 2 + 4 = 7 nodes.
        return Base2Math.power(numGenerations) - 1;
    }

    private static void rangeTestChild(int inChildIndex) throws FSMobileMathException {
        negativeIndexTest(inChildIndex);
        if (MAX_CHILD_INDEX < inChildIndex) {
            throw new FSMobileMathException("ERROR: Too positive ChildIndex argument: " + inChildIndex +
                    " must be <= " + MAX_CHILD_INDEX);
        }
    }

    private static void rangeTestNode(int inNodeIndex) throws FSMobileMathException {
        negativeIndexTest(inNodeIndex);
        if (MAX_NODE_INDEX < inNodeIndex) {
            throw new FSMobileMathException("ERROR: Too positive NodeIndex argument: " + inNodeIndex +
                    " must be <= " + MAX_NODE_INDEX);
        }
    }

    private static void negativeIndexTest(int inNodeIndex) throws FSMobileMathException {
        if (inNodeIndex < 0) {
            throw new FSMobileMathException("ERROR: Negative NodeIndex argument: " + inNodeIndex +
                    " must be >= 0");
        }
    }
}
