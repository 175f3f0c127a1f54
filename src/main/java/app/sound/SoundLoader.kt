/*
 * Fills a list held in a LiveData with the app's sound clips. Each clip is an Item that pairs a
 * raw audio resource id with the text shown for it. The caller supplies the LiveData, and the
 * single suspending method only feeds it through the imported add extension. The calls run one
 * after another in the order written. Because the method suspends, it must be called from a
 * coroutine or another suspend function.
 */
package app.sound

import androidx.lifecycle.LiveData
import cz.daldelia.jirikara.R
import cz.daldelia.jirikara.extensions.LiveDataExtension.add

/**
 * A Kotlin object with no fields, so the loader keeps no record of what it has already added. What
 * a second loadSounds call does to the list depends on add and on the caller.
 */
object SoundLoader {

    /**
     * Adds every bundled sound clip with its caption to the list held by [liveData].
     */
    suspend fun loadSounds(liveData: LiveData<out List<Item>>) {
        // Each entry takes an id that R generates from a file under res/raw, so renaming or
        // deleting a clip file breaks the build at that line. The caption is a separate literal
        // and is not checked against the file. All 45 calls pass 10 as the second argument of add,
        // whose meaning lives in LiveDataExtension.
        liveData.add(Item(R.raw.anglie, "Anglie, Anglie, Anglie!"), 10)
        liveData.add(Item(R.raw.cas_klidu, "Čas klidu"), 10)
        liveData.add(Item(R.raw.curak_vydlazdenej, "Čůrák vydlážděnej"), 10)
        liveData.add(Item(R.raw.deleeeej, "Děleeeej..!"), 10)
        liveData.add(Item(R.raw.delej_na_stole_je_kytka, "Dělej, je na stole kytka"), 10)
        liveData.add(Item(R.raw.do_prdele_co_se_deje, "Do prdele co se děje???"), 10)
        liveData.add(Item(R.raw.duranga_vole, "Duranga vole!"), 10)
        liveData.add(Item(R.raw.hlavne_ze_mas_pivo_vole, "Hlavně že máš pivo vole!"), 10)
        liveData.add(Item(R.raw.ja_to_vsechno_prcam, "Já to všechno prcám!"), 10)
        liveData.add(Item(R.raw.jedine_keltsky_zalezitosti, "Jedině keltský záležitosti"), 10)
        liveData.add(Item(R.raw.karo, "Pepo..."), 10)
        liveData.add(Item(R.raw.kde_sou_idioti, "Kde sou ty idioti?"), 10)
        liveData.add(Item(R.raw.krasna_novovesta, "Krásná novověsta"), 10)
        liveData.add(Item(R.raw.kunda_vole_co_si_mysli, "Kunda vole, co si myslí?"), 10)
        liveData.add(Item(R.raw.mam_to_v_pyci_vole, "Mam to v pyči vole!"), 10)
        liveData.add(Item(R.raw.mas_nejakej_hreben_nebo_pohrablo, "Máš nějakej hřeben nebo pohráblo?"), 10)
        liveData.add(Item(R.raw.muzeme_si_zahajlovat, "Můžeme si zahajlovat?"), 10)
        liveData.add(Item(R.raw.nazdaaaar, "Nazdaaaar!"), 10)
        liveData.add(Item(R.raw.nemam_ani_jednu_fotku_ty_koste, "Nemam ani jednu fotku ty koště!"), 10)
        liveData.add(Item(R.raw.nemate_nekdo_vohen, "Nemáte někdo voheň?"), 10)
        liveData.add(Item(R.raw.nevim_kde_je, "Nevim kde je vole, je v píči."), 10)
        liveData.add(Item(R.raw.o_tomhle_si_jeste_promluvime, "O tomhle si ještě promluvíme.."), 10)
        liveData.add(Item(R.raw.polib_mi_prdel, "Polib mi prdel!"), 10)
        liveData.add(Item(R.raw.posledni_varovani, "První a poslední varování"), 10)
        liveData.add(Item(R.raw.prcarna, "Prcárna"), 10)
        liveData.add(Item(R.raw.prstynek, "Prstýnek"), 10)
        liveData.add(Item(R.raw.prukaz_ss, "Průkaz SS divize"), 10)
        liveData.add(Item(R.raw.rikas_mi_hezky, "Říkáš mi hezky"), 10)
        liveData.add(Item(R.raw.samozrejme, "Samozřejmě!"), 10)
        liveData.add(Item(R.raw.ser_na_to_pico_vole, "Ser na to píčo vole.."), 10)
        liveData.add(Item(R.raw.si_este_u_toho_vyndam, "Si eště u toho vyndám čuráka"), 10)
        liveData.add(Item(R.raw.ss_division_wallonie, "SS division Wallonie!"), 10)
        liveData.add(Item(R.raw.stranskej_vyprcanej, "Novotnej vyprcanej"), 10)
        liveData.add(Item(R.raw.strc_si_to_do_kundy, "Strč si to do kundy tady ty vole!"), 10)
        liveData.add(Item(R.raw.svatebni_grc, "Svatební grc"), 10)
        liveData.add(Item(R.raw.tady_sem_ho_vyfakoval, "Tady sem ho vyfakoval do prdele"), 10)
        liveData.add(Item(R.raw.tam_dole_jdou_policajti, "Tam dole jdou policajti.."), 10)
        liveData.add(Item(R.raw.ted_budou_nejaky_podpisy, "Teď budou nějaký podpisy, nebo?!"), 10)
        liveData.add(Item(R.raw.to_taky_prcam_vole, "To taky prcám vole!"), 10)
        liveData.add(Item(R.raw.ty_si_trapnej, "Ty si trapnej!"), 10)
        liveData.add(Item(R.raw.ty_si_zkurvenej_kelt, "Ty si zkurvenej kelt ty vole!"), 10)
        liveData.add(Item(R.raw.vstavej_ty_vokurko_vozralej, "Vstávej ty vokurko vožralej!"), 10)
        liveData.add(Item(R.raw.vy_si_tady_vypalujete_zobak, "Vy si tady budete vypalovat zobák"), 10)
        liveData.add(Item(R.raw.vy_ste_drza, "Vy ste na mě docela drzá!"), 10)
        // To add a clip, write one more line like these with the new raw file's id, its caption
        // and the same second argument.
        liveData.add(Item(R.raw.vychodni_tazeni, "Východní tažení 41-45!"), 10)
    }
}
