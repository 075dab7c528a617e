#!/usr/bin/env bash
# Starts the app in its host: the stand-in servers on 127.0.0.1 and the launcher activity under
# Robolectric, printing what the screen shows. Commands on standard input act as a user would
# (see stubs/host/standin/Start.java).
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dlive.api.host=http://127.0.0.1:18931 \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
    standin.Start
