#!/usr/bin/env bash
# Makes AAR dependencies usable by plain Maven 3.8. Run before mvn (again after changing dependencies).
#  1. installs a tiny build extension local:aar-as-jar:1 (dependency type "aar" -> the artifact's .jar, on the class path)
#  2. lists the dependency closure (maven-dependency-plugin 3.x tree only needs POMs)
#  3. downloads every AAR of the closure in ONE mvn call (helper pom: <type>aar</type>, no transitives)
#  4. installs each AAR's classes.jar into the local repo as the .jar of the same coordinates ("locally installed")
#     and unpacks res/ + AndroidManifest.xml into .aar/x/ for aapt.sh
set -euo pipefail
cd "$(dirname "$0")/.."
A=$PWD/.aar; X=$A/x; H=$A/helper
mkdir -p "$X" "$H/.mvn" "$A/empty"
cp .mvn/maven.config "$H/.mvn/" 2>/dev/null || true          # same settings (e.g. maven.repo.local) in the helper dir
MVN="mvn -B -q -Dstyle.color=never"
M2=$(cd "$H" && $MVN help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')

install_jar() { # g a v file: put file into the local repo as a locally installed g:a:v jar
  local d="$M2/${1//.//}/$2/$3"; mkdir -p "$d"; cp "$4" "$d/$2-$3.jar"
  grep -qs "^$2-$3.jar>=" "$d/_remote.repositories" || echo "$2-$3.jar>=" >> "$d/_remote.repositories"
  rm -f "$d/$2-$3.jar.lastUpdated"
}

E=$M2/local/aar-as-jar/1
if true; then   # cheap: always (re)install
  mkdir -p "$A/ext/META-INF/plexus"
  cat > "$A/ext/META-INF/plexus/components.xml" <<'XML'
<component-set><components><component>
  <role>org.apache.maven.artifact.handler.ArtifactHandler</role>
  <role-hint>aar</role-hint>
  <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
  <configuration><type>aar</type><extension>jar</extension><packaging>aar</packaging>
    <language>java</language><addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
XML
  jar cf "$A/aar-as-jar.jar" -C "$A/ext" META-INF
  install_jar local aar-as-jar 1 "$A/aar-as-jar.jar"
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>' > "$E/aar-as-jar-1.pom"
  grep -qs '^aar-as-jar-1.pom>=' "$E/_remote.repositories" || echo "aar-as-jar-1.pom>=" >> "$E/_remote.repositories"
fi

# maven-dependency-plugin >= 3 "tree" only collects; Maven 3.8's default 2.8 resolves jars and fails here
$MVN org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -Dverbose -DoutputFile="$A/tree.txt" >"$A/tree.log" 2>&1 || { tail -30 "$A/tree.log"; exit 1; }
# winners as g:a:type:v:scope, in tree order (dependents before their dependencies)
grep -v 'omitted for' "$A/tree.txt" | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[^: ]+:(compile|runtime|provided|test)' | awk '!seen[$0]++' > "$A/closure.txt"
# Maven = nearest wins, Gradle = highest wins: report versions lowered by mediation (pin them in dependencyManagement)
grep -oE '\(([^ ]+) - omitted for conflict with [^)]+\)' "$A/tree.txt" | sed -E 's/\(([^:]+):([^:]+):[^:]+:([^:]+):[^ ]+ - omitted for conflict with ([^)]+)\)/\1:\2 \3 \4/' |
  sort -u | while read -r ga want got; do
    [ "$(printf '%s\n%s\n' "$want" "$got" | sort -V | tail -1)" != "$got" ] && echo "DOWNGRADE $ga: wanted $want, got $got"; done | sort -u || true

: > "$A/aars.txt"; deps=""
# POMs written by Gradle's module metadata may name no packaging: ask for their jars once; those with none are AARs
unsure=""
while IFS=: read -r g a t v s; do
  pom="$M2/${g//.//}/$a/$v/$a-$v.pom"
  grep -q '<packaging>' "$pom" 2>/dev/null && continue
  [ -f "$M2/${g//.//}/$a/$v/$a-$v.jar" ] && continue
  unsure="$unsure<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done < "$A/closure.txt"
: > "$A/nojar.txt"
if [ -n "$unsure" ]; then
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>jar-probe</artifactId><version>1</version><packaging>pom</packaging><dependencies>$unsure</dependencies></project>" > "$H/pom.xml"
  (cd "$H" && $MVN org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve > "$A/probe.log" 2>&1) || true
  { grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[^: ,]+' "$A/probe.log" || true; } | awk -F: '{print $1":"$2":"$4}' | sort -u > "$A/nojar.txt"
fi
while IFS=: read -r g a t v s; do
  grep -q '<packaging>aar</packaging>' "$M2/${g//.//}/$a/$v/$a-$v.pom" 2>/dev/null || grep -qx "$g:$a:$v" "$A/nojar.txt" || continue
  echo "$g:$a:$v:$s" >> "$A/aars.txt"
  [ -f "$M2/${g//.//}/$a/$v/$a-$v.jar" ] && [ -d "$X/$g:$a:$v" ] && continue
  deps="$deps<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done < "$A/closure.txt"

if [ -n "$deps" ]; then
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-dl</artifactId><version>1</version><packaging>pom</packaging><dependencies>$deps</dependencies></project>" > "$H/pom.xml"
  rm -rf "$A/dl"
  (cd "$H" && $MVN dependency:copy-dependencies -Dmdep.useRepositoryLayout=true -DoutputDirectory="$A/dl")
  find "$A/dl" -name '*.aar' | while read -r f; do
    rel=${f#$A/dl/}; v=$(basename "$(dirname "$rel")"); a=$(basename "$(dirname "$(dirname "$rel")")")
    g=$(dirname "$(dirname "$(dirname "$rel")")"); g=${g//\//.}
    d="$X/$g:$a:$v"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] || jar cf "$d/classes.jar" -C "$A/empty" .
    install_jar "$g" "$a" "$v" "$d/classes.jar"
  done
fi
echo "AARs in closure: $(wc -l < "$A/aars.txt")"
