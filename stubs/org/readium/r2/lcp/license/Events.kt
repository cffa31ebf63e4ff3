// Small replacement for the event stream of Readium's LCP licence package: the app posts its
// reading events ("<id>-readend-", "<id>-share-", ...) here and BaseFlutterActivity forwards them.
package org.readium.r2.lcp.license

import io.reactivex.subjects.PublishSubject

val somethingHappened: PublishSubject<String> = PublishSubject.create()
