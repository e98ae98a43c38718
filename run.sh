#!/usr/bin/env bash
# Starts one part with the shop backend stand-in of stubs/: ./run.sh 001_epages | ./run.sh 002_order
# Both parts share one stand-in: it is started unless one already answers on port 9090.
set -e
cd "$(dirname "$0")"
mvn -B -q -ntp install -DskipTests
if ! (exec 3<>/dev/tcp/localhost/9090) 2>/dev/null; then
  mvn -B -q -ntp -pl stubs exec:java &
  trap 'kill $!' EXIT
fi
mvn -B -q -ntp -pl "$1" exec:java
