/*
 * Pairs an expansion with its parent-id pair as the key. A null expansion yields a null key paired
 * with null.
 */
package org.welraria.mobile.pedigree

internal object ExpansionByParents : (PedigreeExpansion?) -> Pair<Pair<String?, String?>?, PedigreeExpansion?> {
    override fun invoke(expansion: PedigreeExpansion?): Pair<Pair<String?, String?>?, PedigreeExpansion?> {
        return expansion?.getParents() to expansion
    }
}
